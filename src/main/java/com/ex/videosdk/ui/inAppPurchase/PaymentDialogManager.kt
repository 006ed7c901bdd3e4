/*
 * Runs an in-app purchase flow for one video episode. loadGoods shows a loading popup, calls
 * ApiCallHelper.request, then fetches the goods list through HomeVideoViewModel, lets the host's
 * goods listener reshape it, and fills a shared adapter. It then shows either the host's custom
 * goods UI or a bottom sheet. Confirming an item creates an order, opens OrderPaymentDialog, waits
 * one second to ask the user to confirm, and then checks the order on the server. The paying flag
 * is shared by both purchase paths, and completePayment reports to the callback that loadGoods
 * stored, so loadGoods must run first.
 */
package com.ex.videosdk.ui.inAppPurchase

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resource.Logger
import app.resource.LocaleManager.getString
import api.ApiCallHelper
import event.EventCenter
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.adapter.BaseQuickAdapter
import com.ex.videosdk.bean.order.GoodsListBean
import com.ex.videosdk.bean.order.PaymentGoodsBean
import com.ex.videosdk.databinding.EvsDialogLoadingBinding
import com.ex.videosdk.databinding.EvsDialogPaymentAgreementBinding
import com.ex.videosdk.ext.setClickableSpan
import com.ex.videosdk.ext.util.getResourcesColor
import com.ex.videosdk.ext.util.loadingDelay
import com.ex.videosdk.ext.util.toHtml
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.dp2px
import com.ex.videosdk.ext.view.init
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.ex.videosdk.ui.adapter.GridSpacingDecoration
import com.ex.videosdk.ui.adapter.dialog.AdapterPayGoods
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import com.ex.videosdk.util.ToastUtil
import com.ex.videosdk.veiw.xpop.BottomPopupViewEx
import com.ex.videosdk.veiw.xpop.CenterPopupViewEx
import com.ex.videosdk.veiw.xpop.XPopup
import com.zjch.common.network.base.AppException

/**
 * videoId and episodeNo go to the goods request as they are, but order creation substitutes 0 and
 * "0" when they are null.
 */
class PaymentDialogManager(val videoId: Int?, val episodeNo: String?) {
    /**
     * Rebuilt on every showGoodsDialog call and kept after dismiss (isDestroyOnDismiss(false));
     * stays null when the host shows its own goods UI.
     */
    private var bottomPopup: BottomPopupViewEx? = null
     /**
      * Built once, on the first loadGoods call, and reused afterwards; until then showLoading and
      * dismissLoading do nothing.
      */
     private var loadingPopup: CenterPopupViewEx? = null
    private var paymentAgreementPopup: CenterPopupViewEx? = null
    private var memberAgreementPopup: CenterPopupViewEx? = null
    /**
     * Stored by loadGoods and fired only from completePayment, with false from the close button
     * and true after a verified payment.
     */
    private var resultCallback: ((Boolean) -> Unit)? = null
    /**
     * One list feeds the bottom sheet, the host's custom UI and the confirm button; the item whose
     * default is 1 counts as the selection.
     */
    private val goodsAdapter: AdapterPayGoods by lazy { AdapterPayGoods(mutableListOf()) }
    /**
     * Set when an order request starts and cleared on order failure, payment-dialog failure,
     * confirm-dialog cancel, or any check result, so only one order can be in flight.
     */
    private var paying = false

     private val viewModel = HomeVideoViewModel()

    /**
     * 展示支付协议弹窗
     */
    private fun showPaymentAgreement(activity: Activity) {
        // 防止重复弹出
        if (paymentAgreementPopup != null) {
            // Only one payment agreement popup is kept on screen; the old one is dismissed before
            // a new one is inflated.
            paymentAgreementPopup?.dismiss()
            paymentAgreementPopup = null
        }

        val paymentBinding = EvsDialogPaymentAgreementBinding.inflate(activity.layoutInflater)
        val customView = paymentBinding.root
        val agreementPopup = CenterPopupViewEx(activity, customView)
        paymentAgreementPopup = agreementPopup

        // The title comes from the server config when that field is present, and otherwise from
        // the bundled string.
        if (EventCenter.getInstance().config.value?.payment_agreement_title != null) {
            paymentBinding.tvAgreementTitle.text =
                EventCenter.getInstance().config.value?.payment_agreement_title
        } else {
            paymentBinding.tvAgreementTitle.text =
                getString(R.string.payment_agreement_title)
        }

        // When the config has no agreement text, the content view keeps whatever the layout
        // defines; otherwise the placeholder is swapped for the app name case-sensitively and the
        // result is rendered as HTML.
        if (EventCenter.getInstance().config.value?.payment_agreement != null) {
            paymentBinding.tvAgreementContent.text =
                EventCenter.getInstance().config.value?.payment_agreement!!.replace(
                    "{{app_name}}",
                    getString(R.string.local_theater),
                    false
                ).toHtml()
        }

        // Clearing the field after dismiss lets the next call build a fresh popup without
        // dismissing a stale one.
        paymentBinding.tvPaymentAgreementClose.clickNoRepeat {
            paymentAgreementPopup?.dismiss()
            paymentAgreementPopup = null
        }

        // The popup is destroyed on dismiss, so each open inflates new views.
        XPopup.Builder(activity)
            .isDestroyOnDismiss(true)
            .dismissOnTouchOutside(false)
            .hasShadowBg(true)
            .asCustom(agreementPopup)
            .show()
    }

    /**
     * 展示会员协议弹窗
     */
    private fun showMemberAgreement(activity: Activity) {
        // Mirrors showPaymentAgreement but reads the member fields and shows no shadow background.
        if (memberAgreementPopup != null) {
            memberAgreementPopup?.dismiss()
            memberAgreementPopup = null
        }
        val memberBinding = EvsDialogPaymentAgreementBinding.inflate(activity.layoutInflater)
        val customView = memberBinding.root
        val memberPopup = CenterPopupViewEx(activity, customView)
        memberAgreementPopup = memberPopup

        if (EventCenter.getInstance().config.value?.member_agreement_title != null) {
            memberBinding.tvAgreementTitle.text =
                EventCenter.getInstance().config.value?.member_agreement_title
        } else {
            memberBinding.tvAgreementTitle.text =
                getString(R.string.membership_agreement)
        }

        if (EventCenter.getInstance().config.value?.member_agreement != null) {
            memberBinding.tvAgreementContent.text =
                EventCenter.getInstance().config.value?.member_agreement!!.replace(
                    "{{app_name}}",
                    getString(R.string.local_theater),
                    false
                ).toHtml()
        }

        memberBinding.tvPaymentAgreementClose.clickNoRepeat {
            memberAgreementPopup?.dismiss()
            memberAgreementPopup = null
        }

        XPopup.Builder(activity)
            .isDestroyOnDismiss(true)
            .dismissOnTouchOutside(false)
            .hasShadowBg(false)
            .asCustom(memberPopup)
            .show()
    }

    /**
     * 展示商品弹窗
     */
    private fun showGoodsDialog( activity: Activity) {
        // When the host takes over, no bottom sheet is created, so bottomPopup stays as it was.
        if (tryCustomGoodsUi(activity)) return
        bottomPopup = BottomPopupViewEx(activity, R.layout.evs_dialog_payment)

        // The sheet's child views exist only once onContentReady fires, so every lookup and
        // binding happens inside it.
        bottomPopup?.setListener(object : BottomPopupViewEx.ContentViewListener {
            override fun onContentReady(contentView: View) {
                contentView.findViewById<View>(R.id.tvPaymentIvClose).clickNoRepeat {
                    // Closing reports failure to the caller and dismisses the sheet.
                    completePayment( false)
                }

                bindAgreementLinks(activity, contentView)
                setupGoodsList(activity, contentView)
            }
        })
        XPopup.Builder(activity)
            .isDestroyOnDismiss(false)
            .dismissOnTouchOutside(false)
            .hasShadowBg(true)
            .asCustom(bottomPopup)
            .show()
    }

    /**
     * 宿主启用自定义商品界面时交由其展示，返回是否已处理
     */
    private fun tryCustomGoodsUi(activity: Activity): Boolean {
        val listener = BCVideoSDK.instance.mGoodsListener
        if (listener != null && listener.useCustomGoodsUI()) {
            // The host receives the adapter's current items; its selection callback applies the
            // same disabled, payment-support and paying checks as the confirm button.
            listener.showCustomGoodsUI(activity,goodsAdapter.items,selectGoodsCallback = { item ->
                if (item.disabled == 1) {
                    ToastUtil.show(getString(R.string.product_not_purchase))
                    return@showCustomGoodsUI
                }
                if (BCVideoSDK.instance.mFlags and 32 != 32 && BCVideoSDK.instance.paymentListener == null) {
                    ToastUtil.show(getString(R.string.payment_api_not_implemented))
                    return@showCustomGoodsUI
                }
                if (paying) {
                    ToastUtil.show(getString(R.string.during_the_payment))
                    return@showCustomGoodsUI
                }
                paying = true
                viewModel.payOrderCreate(
                    videoId = videoId ?: 0,
                    goodsId = item.goods_id,
                    episodeNo = episodeNo ?: "0",
                    payStrategyId = item.pay_strategy_id,
                    success = { payData ->
                        val paymentGoodsBean = PaymentGoodsBean(
                            goodsId = item.goods_id,
                            goodsTitle = item.goods_title,
                            goodsType = item.goods_type,
                            goodsPrice = item.goods_price,
                            vipValidDays = item.vip_valid_days,
                            unlockEpisodeNum = item.unlock_episode_num,
                            goodsCoin = item.goods_coin,
                            goodsCoinName = item.goods_coin_name,
                            payMethod = item.pay_method
                        )
                        val orderNo = payData.order_no
                        val paymentDialog = OrderPaymentDialog()
                        paymentDialog.showPaymentDialog(activity, orderNo, paymentGoodsBean) { isSuccess ->
                            if (isSuccess == true) {
                                // After the payment dialog reports success, the manager waits 1000
                                // ms before asking the user to confirm, and the check runs only
                                // after that confirmation.
                                loadingDelay(1000) {
                                    showPaymentConfirm( activity, orderNo)
                                }
                            } else {
                                // A false or null result frees the paying guard so the user can
                                // pick again.
                                paying = false
                            }
                        }
                    },
                    error = {
                        paying = false
                        Logger.logError(getString(R.string.order_creation_failure))
                    }
                )
            }, { })

            // Returns true as soon as the custom UI is handed over, before any selection is made.
            return true
        }
        return false
    }
    /**
     * 完成支付回调并关闭弹窗
     */
    fun completePayment(isSuccess: Boolean) {
        // Nothing is dismissed when the custom UI path was used, since bottomPopup is then null or
        // an older sheet.
        bottomPopup?.dismiss()
        resultCallback?.invoke(isSuccess)
    }

    /**
     * 绑定协议链接
     */
    private fun bindAgreementLinks(activity: Activity, contentView: View) {
        // Links the first and second 《…》 ranges of the tip text; for "Agree 《Pay》 and 《VIP》" the
        // spans are 6 to 11 and 16 to 21, with each end moved past the closing bracket.
        val paymentTip = getString(R.string.dialog_payment_agreement_tip)
        val tipTextView = contentView.findViewById<TextView>(R.id.tvPaymentAgreementTip)
        tipTextView.text = paymentTip
        var start = paymentTip.indexOf("《", 0)
        var end = paymentTip.indexOf("》", 0)
        if (start == -1) {
            // With no opening bracket, a fixed start offset of 6 is used.
            start = 6
        }
        if (end == -1) {
            // With no closing bracket, the first span ends at a fixed offset of 14.
            end = 14
        } else {
            end += 1
        }
        tipTextView.setClickableSpan(
            getResourcesColor(activity, R.color.color_8400FF),
            start,
            end
        ) {
            showPaymentAgreement(activity)
        }
        // Searching from end skips the first pair, so the second bracket pair is found.
        val start1 = paymentTip.indexOf("《", end)
        val end1 = paymentTip.indexOf("》", end)
        tipTextView.setClickableSpan(
            getResourcesColor(activity, R.color.color_8400FF),
            if (start1 == -1) 15 else start1,
            if (end1 == -1) paymentTip.length else end1 + 1
        ) {
            showMemberAgreement(activity)
        }
    }

    /**
     * 加载商品数据，完成后展示商品弹窗
     */
    fun loadGoods(activity: Activity, resultCallback: ((Boolean) -> Unit)?) {
        // A later call replaces the previously stored callback.
        this.resultCallback= resultCallback
        // The builder is only configured here without show(); showLoading displays the popup. The
        // orientation is reset only on this first build.
        if (loadingPopup == null) {
            val loadingBinding =
                EvsDialogLoadingBinding.inflate(activity.layoutInflater)
            val customView = loadingBinding.root
            loadingPopup = CenterPopupViewEx(activity, customView)
            activity.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            XPopup.Builder(activity)
                .isDestroyOnDismiss(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .asCustom(loadingPopup)
        }
        showLoading(getString(R.string.goods_data_loading))
        // The string result of this request is not used; success only unlocks the goods-list
        // fetch.
        ApiCallHelper.request(object : OnApiCallbackListener<String?> {
            override fun onSuccess(result: String?) {
                viewModel.getGoodsList(
                    videoId = videoId,
                    episodeNo = episodeNo,
                    success = { goodsList ->
                        var allItems = goodsList
                        val listener = BCVideoSDK.instance.mGoodsListener
                        if (listener != null) {
                            // The host listener may return a different list, which replaces the
                            // server list entirely.
                            allItems = listener.storeGoodsHandler(1, allItems)
                        }

                        goodsAdapter.submitList(allItems)

                        dismissLoading()
                        showGoodsDialog(activity)
                    },
                    error = {
                        dismissLoading()
                        ToastUtil.show(getString(R.string.goods_data_load_failed))
                    }
                )
            }

            // On either failure path, only a toast is shown; resultCallback is not called.
            override fun onError(e: AppException?) {
                dismissLoading()
                // The server's error message is preferred, with the generic load-failed text when
                // it is missing.
                val msg = e?.errorMsg ?: getString(R.string.goods_data_load_failed)
                ToastUtil.show(msg)
            }
        })
    }

     fun dismissLoading() {
        loadingPopup?.dismiss()
    }

    /**
     * 显示Loading弹层
     */
    fun showLoading(message: String) {
        // The text is updated only if the loading layout contains that view.
        loadingPopup?.popupContentView?.findViewById<TextView>(R.id.bc_loading_text)?.run {
            text = message
        }
        loadingPopup?.show()
    }

    /**
     * 初始化商品列表
     */
    private fun setupGoodsList(activity: Activity, contentView: View) {
        // One column with 12 dp gaps between rows and none at the outer edges.
        val spanCount = 1
        val space = 12.dp2px
        val includeEdge = false
        val itemDecoration = GridSpacingDecoration(spanCount, space, includeEdge)

        contentView.findViewById<RecyclerView>(R.id.rvPaymentGoods).init(
            GridLayoutManager(activity, spanCount),
            goodsAdapter,
            false
        )
        contentView.findViewById<RecyclerView>(R.id.rvPaymentGoods).addItemDecoration(itemDecoration)
        goodsAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter,
                view: View,
                position: Int
            ) {
               // Disabled goods can be tapped but are rejected before the selection changes.
               val item = adapter.items[position] as GoodsListBean
                if(item.disabled==1){
                    ToastUtil.show(getString(R.string.product_not_purchase))
                    return
                }
                // Radio-style selection: the tapped row gets default 1 and every other row 0, and
                // each row is written back so the adapter redraws it.
                goodsAdapter.items.forEachIndexed { index, goodsBean ->
                    if(index==position){
                        goodsBean.default=1
                        goodsAdapter[index] = goodsBean
                    }else{
                        goodsBean.default=0
                        goodsAdapter[index] = goodsBean
                    }
                }
            }
        })
        contentView.findViewById<View>(R.id.tvPaymentConfirm).clickNoRepeat {
            // Same payment-support check as the custom UI path, performed before the guard is
            // taken.
            if (BCVideoSDK.instance.mFlags and 32 != 32 && BCVideoSDK.instance.paymentListener == null) {
                ToastUtil.show(getString(R.string.payment_api_not_implemented))
                return@clickNoRepeat
            }

            if (paying) {
                ToastUtil.show(getString(R.string.during_the_payment))
                return@clickNoRepeat
            }
            // The guard is taken before the selection lookup and released again if nothing is
            // selected.
            paying = true
            var item: GoodsListBean?=null
             // If several items carry default 1, for example straight from the server, the last
             // one wins.
             goodsAdapter.items.forEach {
                if(it.default==1){
                    item=it
                }
            }
            if (item == null) {
                paying = false
                return@clickNoRepeat
            }
            item?.let { confirmedItem ->
                viewModel.payOrderCreate(
                    videoId = videoId ?: 0,
                    goodsId = confirmedItem.goods_id,
                    episodeNo = episodeNo ?: "0",
                    payStrategyId = confirmedItem.pay_strategy_id,
                    success = { payData ->
                        val paymentGoodsBean = PaymentGoodsBean(
                            goodsId = confirmedItem.goods_id,
                            goodsTitle = confirmedItem.goods_title,
                            goodsType = confirmedItem.goods_type,
                            goodsPrice = confirmedItem.goods_price,
                            vipValidDays = confirmedItem.vip_valid_days,
                            unlockEpisodeNum = confirmedItem.unlock_episode_num,
                            goodsCoin = confirmedItem.goods_coin,
                            goodsCoinName = confirmedItem.goods_coin_name,
                            payMethod = confirmedItem.pay_method
                        )
                        val orderNo = payData.order_no
                        val paymentDialog = OrderPaymentDialog()
                        paymentDialog.showPaymentDialog(
                            activity,
                            orderNo,
                            paymentGoodsBean
                        ) { isSuccess ->
                            if (isSuccess == true) loadingDelay(1000) {
                                // Confirmation is delayed one second after the payment dialog
                                // reports success, matching the custom UI path.
                                showPaymentConfirm(activity, orderNo)
                            } else {
                                paying = false
                            }
                        }

                    },
                    error = {
                        paying=false
                        Logger.logError(getString(R.string.order_creation_failure))
                    }
                )
            }
        }
    }
    /**
     * 显示支付确认弹窗
     */
    private fun showPaymentConfirm(activity: Activity,orderNo: String) {
        // The empty title leaves only the message; confirming triggers the server check, and
        // cancelling releases the paying guard without completing.
        XPopup.Builder(activity)
            .dismissOnTouchOutside(false)
            .hasShadowBg(true)
            .asConfirm(
                "",
                getString(R.string.order_payment_confirm_context),
                {
                    checkPaymentResult(activity,orderNo)
                },
                {
                    paying = false
                }
            )
            .show()

    }

    /**
     * 检查支付结果
     */
    private fun checkPaymentResult( activity: Activity, orderNo: String) {
        // The verification toast is shown before the asynchronous order check starts.
        ToastUtil.show(getString(R.string.payment_verification_tip) + "...")
        viewModel.payOrderCheck(
            orderSn = orderNo,
            success = { checkData ->
                paying = false
                if (checkData.pay_state == 1) {
                    ToastUtil.show(getString(R.string.payment_success))
                    completePayment(true)
                } else {
                    ToastUtil.show(getString(R.string.order_unpaid))
                }
            },
            error = {
                paying = false
                ToastUtil.show(getString(R.string.order_unpaid))
            }
        )
    }
}
