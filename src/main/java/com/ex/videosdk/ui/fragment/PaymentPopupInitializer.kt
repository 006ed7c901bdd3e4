/*
 * Sets up the bottom payment popup once its content view exists. It stores the loading overlay
 * views on the fragment and turns the two bracketed parts of the agreement text into links to
 * their dialogs. It also binds the single-column goods list with click-to-select and guards the
 * buy button. The selection is kept in each GoodsListBean's default field: a click leaves only the
 * clicked item marked with 1, and the buy button reads that mark back. The fragment owns the
 * adapter, dialogs and view model that these handlers use.
 */
package com.ex.videosdk.ui.fragment

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resource.LocaleManager as ResUtil
import com.ex.videosdk.R
import com.ex.videosdk.base.adapter.BaseQuickAdapter
import com.ex.videosdk.bean.order.GoodsListBean
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.ext.setClickableSpan
import com.ex.videosdk.ext.getNavigationBarHeight
import com.ex.videosdk.ext.util.getResourcesColor
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.dp2px
import com.ex.videosdk.ext.view.init
import com.ex.videosdk.ui.adapter.GridSpacingDecoration
import com.ex.videosdk.util.ToastUtil
import com.ex.videosdk.veiw.xpop.BottomPopupViewEx

/**
 * 内容初始化监听器
 *
 * 在弹窗内容视图准备好后执行初始化操作
 */
internal class PaymentPopupInitializer(
    private val fragment: VideoAdvMaskFragment
) : BottomPopupViewEx.ContentViewListener {
    /**
     * 内容视图准备完成回调
     *
     * 在此方法中完成所有视图初始化：
     * - 获取引用
     * - 设置协议文本
     * - 初始化商品列表
     * - 设置按钮监听
     */
    override fun onContentReady(contentView: View) {
        // ================= 1. 获取视图引用 =================
        fragment.paymentLoadingOverlay = contentView.findViewById(R.id.flPaymentLoading)
        fragment.paymentLoadingText = contentView.findViewById(R.id.tvPaymentLoadingText)

        // ================= 2. 设置关闭按钮 =================
        // 点击隐藏支付弹窗
        contentView.findViewById<View>(R.id.tvPaymentIvClose).clickNoRepeat {
            fragment.hidePayment()
            // 仅在页面状态低两位为 1 时恢复自动跳转计时
            if ((fragment.mActivityState and 3) == 1) {
                // For example, a state of 5 gives 5 and 3 = 1, so the timer resumes, while a state
                // of 3 gives 3 and it does not.
                fragment.autoJumpTimerAdd()
            }
        }

        // ================= 3. 设置协议文本高亮 =================
        // 获取协议提示文本
        val paymentAgreementTip = ResUtil.getString3(R.string.dialog_payment_agreement_tip)
        val tvPaymentAgreementTip = contentView.findViewById<TextView>(R.id.tvPaymentAgreementTip)
        tvPaymentAgreementTip.text = paymentAgreementTip

        // 计算充值支付协议的位置
        var indexStart = paymentAgreementTip.indexOf("《")
        // Fixed offsets are used when the localized text has no brackets. indexEnd is made
        // exclusive by adding one, so with 《 at 6 and 》 at 13 the span covers 6 up to 14.
        if (indexStart == -1) indexStart = 6
        var indexEnd = paymentAgreementTip.indexOf("》")
        indexEnd = if (indexEnd == -1) 14 else indexEnd + 1

        // 计算会员支付协议的位置
        var indexStart1 = paymentAgreementTip.indexOf("《", indexEnd)
        // Both searches start at indexEnd, after the first pair, so the first 《 is not matched
        // again. If there is no second 》, the span runs to the end of the text.
        if (indexStart1 == -1) indexStart1 = 15
        var indexEnd1 = paymentAgreementTip.indexOf("》", indexEnd)
        indexEnd1 = if (indexEnd1 == -1) paymentAgreementTip.length else indexEnd1 + 1

        // 设置充值支付协议点击事件
        tvPaymentAgreementTip.setClickableSpan(
            getResourcesColor(fragment.context!!, R.color.color_8400FF),
            indexStart,
            indexEnd
        ) {
            // The isDismiss check stops a repeated tap from calling show on a dialog that is
            // already open.
            if (fragment.dialogRechargePaymentAgreement.isDismiss()) {
                fragment.dialogRechargePaymentAgreement.show()
            }
        }

        // 设置会员支付协议点击事件
        tvPaymentAgreementTip.setClickableSpan(
            getResourcesColor(fragment.context!!, R.color.color_8400FF),
            indexStart1,
            indexEnd1
        ) {
            if (fragment.dialogMemberPaymentAgreement.isDismiss()) {
                fragment.dialogMemberPaymentAgreement.show()
            }
        }

        // ================= 4. 初始化商品列表 =================
        val spanCount = 1
        val spacing = 12
        // With spanCount 1 the grid has a single column, and the 12 dp spacing is converted to
        // pixels for the decoration.
        val decoration = GridSpacingDecoration(spanCount, spacing.dp2px, false)
        val rvGoods = contentView.findViewById<RecyclerView>(R.id.rvPaymentGoods)
        rvGoods.init(
            GridLayoutManager(fragment.requireContext(), spanCount),
            fragment.adapterPayGoods,
            false
        )
        contentView.findViewById<RecyclerView>(R.id.rvPaymentGoods).addItemDecoration(decoration)

        // 设置商品点击事件
        fragment.adapterPayGoods.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter, view: View, position: Int) {
                // The position is used directly as an index into the adapter items, and each item
                // is cast to GoodsListBean, so the list must hold only that type.
                val dataBean = adapter.getItems()[position] as GoodsListBean
                // 商品不可购买，不允许点击
                if (dataBean.disabled == 1) {
                    ToastUtil.show(ResUtil.getString3(R.string.product_not_purchase))
                    return
                }
                // 取消之前的选择，选中当前项
                fragment.adapterPayGoods.items.forEachIndexed { index, item ->
                    val goods = item as GoodsListBean
                    // Only items whose default value changes are passed to set. With item 2
                    // selected, tapping item 0 updates items 0 and 2, and tapping item 2 again
                    // updates none.
                    if (index == position) {
                        if (goods.default == 0) {
                            goods.default = 1
                            fragment.adapterPayGoods.set(index, goods)
                        }
                    } else {
                        if (goods.default == 1) {
                            goods.default = 0
                            fragment.adapterPayGoods.set(index, goods)
                        }
                    }
                }
            }
        })

        // ================= 5. 立即购买按钮 =================
        contentView.findViewById<View>(R.id.tvPaymentConfirm).clickNoRepeat {
            // 判断是否可以购买
            if (fragment.mViewModel.unLockNum <= 0) {
                // The checks return at the first failure, in this order: unLockNum at or below
                // zero, user type 1, then a null paymentListener. At most one toast is shown per
                // tap.
                ToastUtil.show(ResUtil.getString3(R.string.already_unlocked))
                return@clickNoRepeat
            }
            if (fragment.mViewModel.getUserType() == 1) {
                ToastUtil.show(ResUtil.getString3(R.string.already_is_member))
                return@clickNoRepeat
            }
            if (BCVideoSDK.instance.paymentListener == null) {
                ToastUtil.show(ResUtil.getString3(R.string.payment_api_not_implemented))
                return@clickNoRepeat
            }

            // 获取视频信息
            val videoId = fragment.mVideoDetail?.video_id ?: return@clickNoRepeat
            val episodeNo = fragment.mVideoDetail?.episode_no ?: return@clickNoRepeat

            // 获取选中的商品
            var selectedGoods: GoodsListBean? = null
            // If several items have default 1, the last one wins. If none do, selectedGoods stays
            // null and no order is created.
            fragment.adapterPayGoods.items.forEach {
                val item = it as GoodsListBean
                if (item.default == 1) {
                    selectedGoods = item
                }
            }

            // 创建订单并支付
            selectedGoods?.let {
                fragment.createOrderAndPay(videoId, episodeNo, it)
            }
        }

        // 适配底部导航栏高度
        val bottomMargin = fragment.requireContext().getNavigationBarHeight()
        // The bottom padding equals the navigation bar height. Left, top and right padding are set
        // to 0, which replaces any padding from the layout.
        contentView.findViewById<ConstraintLayout>(R.id.layoutPaymentBox).setPadding(0, 0, 0, bottomMargin)
    }
}
