/*
 * Covers a locked episode and offers two ways to unlock it: a rewarded ad or a paid order. show()
 * and hide() record what is wanted and apply it once the view binding exists, and an optional
 * countdown can start one of the two paths by itself. The payment path loads goods and shows them
 * in the host's own goods UI or in a built-in bottom sheet. It then creates an order, hands it to
 * the host's payment listener, and asks the server about the order when the host reports back or
 * the page resumes. The ad path creates a motivation task, shows an ad through a controller and
 * checks the task after a rewarded close. Both paths record unlocked episodes in
 * EventCenter.unlockedVideoMap, then wait for the resumed state before hiding the mask; bits in
 * mOperationState keep each path from running twice at once.
 */
package com.ex.videosdk.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed

import app.resource.LocaleManager as ResourceUtil

import event.EventCenter

import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.fragment.BaseFragment
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.bean.motivation.CheckTaskBean
import com.ex.videosdk.bean.order.CheckBean
import com.ex.videosdk.bean.order.GoodsListBean
import com.ex.videosdk.bean.order.PaymentGoodsBean
import com.ex.videosdk.databinding.EvsDialogPaymentAgreementBinding
import com.ex.videosdk.databinding.EvsFragmentVideoAdvMaskBinding
import com.ex.videosdk.domain.dto.RewardVideoAdvInitConfig
import com.ex.videosdk.ext.util.jsonToBean
import com.ex.videosdk.ext.util.toHtml
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.gone
import com.ex.videosdk.ext.view.load
import com.ex.videosdk.ext.view.visible
import com.ex.videosdk.ext.view.visibleOrGone
import com.ex.videosdk.service.Error
import com.ex.videosdk.service.impl.AdContract
import com.ex.videosdk.service.impl.AdListeners
import com.ex.videosdk.service.impl.AlternateRewardVideoConfigHolder
import com.ex.videosdk.service.impl.DefaultRewardVideoConfigHolder
import com.ex.videosdk.service.impl.RewardVideoAdvController
import com.ex.videosdk.service.listener.OnCallbackListener
import com.ex.videosdk.ui.adapter.dialog.AdapterPayGoods
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import com.ex.videosdk.util.ToastUtil
import com.ex.videosdk.veiw.xpop.BottomPopupViewEx
import com.ex.videosdk.veiw.xpop.CenterPopupViewEx
import com.ex.videosdk.veiw.xpop.XPopup
import com.ex.videosdk.veiw.xpop.core.BasePopupView
import com.zjch.common.network.base.AppException
import com.zjch.common.util.toJson

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

/**
 * Build it through createInstance so the episode detail also travels as a JSON argument and
 * survives recreation; the mask stays hidden until the holder calls show().
 */
class VideoAdvMaskFragment : BaseFragment<EvsFragmentVideoAdvMaskBinding, HomeVideoViewModel>() {
    /**
     * Callbacks of the mask to the detail page that holds it.
     */
    interface FragmentListener {
        // The episode was unlocked by a rewarded ad and the mask is gone.
        fun onUnlockComplete()

        // The episode was unlocked by a rewarded ad; the lock info can be hidden.
        fun onUnlockShown()

        // A paid order unlocked the episode.
        fun onPaymentSuccess()
    }

    /**
     * Set directly by createInstance and re-read from the arguments in initView when still null;
     * every unlock path returns early while it is null.
     */
    internal var mVideoDetail: VideoDetailBean? = null
    /**
     * Nullable, so callbacks are simply skipped when setListener was never called.
     */
    private var mListener: FragmentListener? = null

    /**
     * Operation bits: 0x1 a rewarded ad is running, 0x8 goods are loading, 0x10 an order is in
     * progress, 0x200 an unpaid check result is shown to the user, 0x800 an order check is running.
     */
    internal var mOperationState = 0

    /**
     * Page bits: 1 the automatic unlock countdown is armed, 2 it has run out. The countdown runs
     * while the low two bits are 1.
     */
    internal var mActivityState = 0

    // What show() asked for; applied when the view exists
    private var mAdvMaskType = 0
    /**
     * Remembers whether show() or hide() came last, so initView can apply the right state when the
     * view is created after the call.
     */
    private var mIsShow = false

    // The order handed to the host for payment, checked when the host reports back
    private var mOrderNo: String? = null

    /**
     * Starts empty; GoodsListUpdateRunnable fills it, and showCustomGoodsUI hands its items to the
     * host's goods UI.
     */
    internal val adapterPayGoods: AdapterPayGoods by lazy(AdapterPayGoodsFactory())

    /**
     * Null until something assigns them; until then the safe calls make showPaymentDialogLoading
     * and hidePaymentDialogLoading do nothing.
     */
    internal var paymentLoadingOverlay: View? = null
    internal var paymentLoadingText: TextView? = null

    /**
     * Goods sheet; kept after dismiss and reused.
     */
    internal val dialogPayment: BasePopupView by lazy {
        // Built on first use with requireContext, so the first access must happen while the
        // fragment is attached.
        val popup = BottomPopupViewEx(requireContext(), R.layout.evs_dialog_payment)
        popup.setListener(PaymentPopupInitializer(this))
        // Not destroyed on dismiss, so the same sheet and its adapter contents are reused on the
        // next showPayment; outside taps do not close it.
        XPopup.Builder(requireContext())
            .isDestroyOnDismiss(false)
            .dismissOnTouchOutside(false)
            .hasShadowBg(true)
            .setPopupCallback(PaymentPopupCallback(this))
            .asCustom(popup)
    }

    /**
     * The server config is read only once, on first use; when the config or its title is null a
     * local string is the title, and a null agreement leaves the content text as inflated.
     */
    internal val dialogRechargePaymentAgreement: BasePopupView by lazy {
        val config = EventCenter.getInstance().config.value
        createAgreementDialog(
            config?.payment_agreement_title ?: ResourceUtil.getString3(R.string.payment_agreement_title),
            config?.payment_agreement
        )
    }

    /**
     * Same construction as the recharge agreement, using the member title and text.
     */
    internal val dialogMemberPaymentAgreement: BasePopupView by lazy {
        val config = EventCenter.getInstance().config.value
        createAgreementDialog(
            config?.member_agreement_title ?: ResourceUtil.getString3(R.string.membership_agreement),
            config?.member_agreement
        )
    }

    // Receives the host's report after PaymentListener.doPayment
    private val mPaymentCallback = object : BCVideoSDK.PaymentCallback {
        // Prefers the order number from the host and falls back to the stored one; when both are
        // null it returns without a check. The check is moved to the UI thread, and showUnpaid is
        // true because the user just paid.
        override fun doPaymentSuccess(orderSn: String?) {
            val orderNo = orderSn ?: mOrderNo ?: return
            activity?.runOnUiThread { checkOrder(orderNo, true) }
        }

        // Clearing the order number stops onResume from checking a cancelled order.
        override fun doCancelPayment() {
            mOrderNo = null
            activity?.runOnUiThread(OrderCancelledRunnable(this@VideoAdvMaskFragment))
        }
    }

    /**
     * Bound to the main looper, so each tick can touch views directly.
     */
    private val autoJumpHandler = Handler(Looper.getMainLooper())
    /**
     * Worked example with 3: applyShow shows "3s", then the ticks show 2s, 1s and 0s, and the
     * unlock starts about three seconds after showing.
     */
    private var autoJumpSecond = AUTO_JUMP_SECONDS
    private val autoJumpRunnable = Runnable {
        // Decrements before showing, so the label reads one less than before this tick.
        autoJumpSecond--
        if (checkViewBindingIsInit()) viewBinding.tvVideoAdvTipCountDown.text = "${autoJumpSecond}s"
        if (autoJumpSecond > 0) {
            autoJumpTimerAdd()
        } else {
            // With bit 2 set the low two bits become 3, so applyShow and the goods UI's close
            // callback no longer restart the countdown.
            mActivityState = mActivityState or 2
            if (checkViewBindingIsInit()) viewBinding.tvVideoAdvTipCountDown.gone()
            // The ad path wins whenever it is allowed, even when payment is also offered.
            if (isAdUnlock()) startRewardAd() else toPayment()
        }
    }

    fun setListener(listener: FragmentListener) {
        mListener = listener
    }

    /**
     * Shows the mask. advMaskType 0 is the lock of the episode, 128 the user asking to pay now and
     * 256 the user asking to watch the ad now. needAuto arms the countdown that starts the unlock
     * by itself.
     */
    fun show(advMaskType: Int = 0, needAuto: Boolean = false) {
        // Each call resets the countdown to its full length.
        mAdvMaskType = advMaskType
        mIsShow = true
        // needAuto false clears both bits, so an earlier run-out is forgotten; needAuto true
        // re-arms with bit 2 cleared.
        mActivityState = if (needAuto) 1 else 0
        autoJumpSecond = AUTO_JUMP_SECONDS
        if (checkViewBindingIsInit()) applyShow()
    }

    fun hide() {
        mIsShow = false
        autoJumpTimerRemove()
        // Only the countdown and the view are stopped; an ad or order already in progress keeps
        // running.
        if (checkViewBindingIsInit()) viewBinding.root.gone()
    }

    private fun applyShow() {
        viewBinding.root.visible()
        // Resets the failure tip left from an earlier attempt.
        viewBinding.layoutVideoAdvOutFailTip.gone()
        viewBinding.llVideoAdvTipBox.visible()
        // Same choice as the lock info of the player: pay when the episode is IAP and payment
        // unlock is on, an ad when it is IAA, an ad when neither applies.
        viewBinding.btnToPayment.visibleOrGone(isPaymentUnlock())
        viewBinding.btnVideoAdvTipButton.visibleOrGone(isAdUnlock())
        // The auto button is shown only while the countdown is armed and the ad path is allowed.
        viewBinding.btnAuto.visibleOrGone((mActivityState and 3) == 1 && isAdUnlock())
        if ((mActivityState and 3) == 1) {
            viewBinding.tvVideoAdvTipCountDown.text = "${autoJumpSecond}s"
            viewBinding.tvVideoAdvTipCountDown.visible()
            autoJumpTimerAdd()
        } else {
            viewBinding.tvVideoAdvTipCountDown.gone()
        }
        // 128 and 256 start their path at once; any other value only shows the buttons. Both paths
        // remove a pending countdown tick.
        when (mAdvMaskType) {
            128 -> toPayment()
            256 -> startRewardAd()
        }
    }

    /**
     * Needs both the episode flag and the SDK switch; a null detail gives false.
     */
    private fun isPaymentUnlock(): Boolean =
        mVideoDetail?.is_iap == 1 && BCVideoSDK.instance.mEnablePaymentUnlock

    /**
     * Examples: is_iap 1, is_iaa 0 with payment on gives pay only; both flags 1 give both; is_iap
     * 0 or payment off gives ad only; a null detail gives the ad.
     */
    private fun isAdUnlock(): Boolean = mVideoDetail?.is_iaa == 1 || !isPaymentUnlock()

    /**
     * (Re)starts the one-second step of the automatic unlock countdown.
     */
    internal fun autoJumpTimerAdd() {
        // Removing first keeps at most one tick pending, so repeated calls never speed up the
        // countdown.
        autoJumpHandler.removeCallbacks(autoJumpRunnable)
        autoJumpHandler.postDelayed(autoJumpRunnable, 1000L)
    }

    private fun autoJumpTimerRemove() {
        autoJumpHandler.removeCallbacks(autoJumpRunnable)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Only used when createInstance's direct assignment is lost, for example after recreation;
        // an empty argument is ignored.
        if (mVideoDetail == null) {
            mVideoDetail = arguments?.getString(KEY_VIDEO_DETAIL)?.takeIf { it.isNotEmpty() }
                ?.jsonToBean(VideoDetailBean::class.java)
        }
        mVideoDetail?.let {
            viewBinding.tvVideoContentTitle.text = it.video_title
            viewBinding.tvVideoContentIntroduction.text = it.introduce
            viewBinding.ivFragmentMask.load(it.episode_img)
        }
        // The pay button always gets a title, the host's or the default; the watch-ad title is
        // replaced only when the host sets one.
        BCVideoSDK.instance.mCustomToPaymentBtnTitle?.let { viewBinding.btnToPayment.text = it }
            ?: run { viewBinding.btnToPayment.text = ResourceUtil.getString3(R.string.fragment_video_adv_mask_to_payment_btn) }
        BCVideoSDK.instance.mCustomToWatchAdBtnTitle?.let { viewBinding.btnVideoAdvTipButton.text = it }
        // Applies a show() that arrived before the view existed.
        if (mIsShow) applyShow() else viewBinding.root.gone()
    }

    override fun initClick() {
        viewBinding.btnToPayment.clickNoRepeat { toPayment() }
        viewBinding.btnVideoAdvTipButton.clickNoRepeat { startRewardAd() }
        viewBinding.btnAuto.clickNoRepeat { startRewardAd() }
        // Closing the tip keeps the mask, so the episode stays locked; a tap on the mask brings
        // the tip back.
        viewBinding.llVideoAdvTipIvClose.clickNoRepeat {
            // Closing the tip also stops the countdown, so no unlock starts on its own.
            autoJumpTimerRemove()
            viewBinding.llVideoAdvTipBox.gone()
        }
        // Showing the tip again does not restart the countdown.
        viewBinding.layoutContent.clickNoRepeat { viewBinding.llVideoAdvTipBox.visible() }
    }

    override fun createObserver() {
    }

    override fun lazyLoadData() {
    }

    override fun isNavigation(): Boolean = true

    override fun onResume() {
        super.onResume()
        // Back from the payment app without a report from the host: the order is checked quietly,
        // an unpaid result shows nothing.
        val orderNo = mOrderNo
        // Needs an order in progress (0x10) and no check already running (0x800), so resuming
        // while a check is in flight does not start a second one.
        if (orderNo != null && (mOperationState and 0x10) == 0x10 && (mOperationState and 0x800) == 0) {
            checkOrder(orderNo, false)
        }
    }

    override fun onPause() {
        // The countdown is not restarted by onResume; only later calls to show() or the goods UI's
        // close callback can post it again.
        autoJumpTimerRemove()
        super.onPause()
    }

    override fun onDestroyView() {
        autoJumpTimerRemove()
        // Cleared only when it is still this fragment's callback, so another registration is not
        // wiped.
        if (BCVideoSDK.instance.paymentCallback === mPaymentCallback) {
            BCVideoSDK.instance.paymentCallback = null
        }
        super.onDestroyView()
    }

    // ================= 支付 =================

    /**
     * Loads the goods for this episode, then shows them (GoodsListUpdateRunnable).
     */
    internal fun toPayment() {
        // Stops the countdown even when the call returns early below.
        autoJumpTimerRemove()
        // Bit 8 prevents a second goods request while one is loading.
        if ((mOperationState and 8) == 8) return
        val detail = mVideoDetail ?: return
        mOperationState = mOperationState or 8
        showLoading(ResourceUtil.getString3(R.string.goods_data_loading))
        // The host's goods listener may replace the list (called with 2); without a listener the
        // server list is used. The list goes to the UI thread wrapped in a Ref. On error, bit 8 is
        // cleared so a retry is possible.
        mViewModel.getGoodsList(detail.video_id, detail.episode_no, success = { list ->
            dismissLoading()
            val goodsRef = Ref.ObjectRef<List<GoodsListBean>>()
            goodsRef.element = BCVideoSDK.instance.mGoodsListener?.storeGoodsHandler(2, list) ?: list
            activity?.runOnUiThread(GoodsListUpdateRunnable(this, goodsRef))
        }, error = {
            dismissLoading()
            mOperationState = mOperationState and 8.inv()
            ToastUtil.show(ResourceUtil.getString3(R.string.goods_data_load_failed))
        })
    }

    /**
     * Hands the goods to the host when it shows its own goods UI; false when the built-in sheet
     * is used.
     */
    internal fun showCustomGoodsUI(): Boolean {
        // Returns false only when the host has no goods listener or opts out of its own goods UI.
        val listener = BCVideoSDK.instance.mGoodsListener
        if (listener == null || !listener.useCustomGoodsUI()) return false
        // A null detail returns true, so neither the host's UI nor the built-in sheet is shown.
        val detail = mVideoDetail ?: return true
        // The adapter's items are cast to the goods type for the host.
        @Suppress("UNCHECKED_CAST")
        listener.showCustomGoodsUI(requireActivity(), adapterPayGoods.items as List<GoodsListBean>, { goods ->
            if (goods.disabled == 1) {
                ToastUtil.show(ResourceUtil.getString3(R.string.product_not_purchase))
            } else if (BCVideoSDK.instance.paymentListener == null) {
                ToastUtil.show(ResourceUtil.getString3(R.string.payment_api_not_implemented))
            } else {
                createOrderAndPay(detail.video_id, detail.episode_no, goods)
            }
        }, {
            // Closing the host's goods UI restarts the countdown only while it is armed and has
            // not run out.
            if ((mActivityState and 3) == 1) autoJumpTimerAdd()
        })
        return true
    }

    internal fun showPayment() {
        dialogPayment.show()
    }

    internal fun hidePayment() {
        dialogPayment.dismiss()
    }

    internal fun showPaymentDialogLoading(text: String) {
        // The text is stored even when the overlay is null.
        paymentLoadingText?.text = text
        paymentLoadingOverlay?.visible()
    }

    internal fun hidePaymentDialogLoading() {
        paymentLoadingOverlay?.gone()
    }

    /**
     * Creates the order and passes it to the host's PaymentListener; the host reports the result
     * through BCVideoSDK.paymentSuccessVerify / paymentCancel, and only a paid order check unlocks.
     */
    internal fun createOrderAndPay(videoId: Int, episodeNo: String, goods: GoodsListBean) {
        // Without a host payment listener nothing happens and no state changes.
        val paymentListener = BCVideoSDK.instance.paymentListener ?: return
        // Bit 0x10 allows one order at a time; it stays set until a paid check, a cancel or a
        // failed create clears it.
        if ((mOperationState and 0x10) == 0x10) {
            ToastUtil.show(ResourceUtil.getString3(R.string.during_the_payment))
            return
        }
        // Set before the request, so a second tap during creation already sees an order in
        // progress.
        mOperationState = mOperationState or 0x10
        showPaymentDialogLoading(ResourceUtil.getString3(R.string.bc_loading_network))
        // The callback is registered just before doPayment so the host's report reaches this
        // fragment, and mOrderNo is kept for the fallback in doPaymentSuccess and for the check in
        // onResume.
        mViewModel.payOrderCreate(videoId, goods.goods_id, episodeNo, goods.pay_strategy_id, success = { order ->
            hidePaymentDialogLoading()
            mOrderNo = order.order_no
            BCVideoSDK.instance.paymentCallback = mPaymentCallback
            paymentListener.doPayment(
                order.order_no, PaymentGoodsBean(
                    goodsId = goods.goods_id,
                    goodsTitle = goods.goods_title,
                    goodsType = goods.goods_type,
                    goodsPrice = goods.goods_price,
                    vipValidDays = goods.vip_valid_days,
                    unlockEpisodeNum = goods.unlock_episode_num,
                    goodsCoin = goods.goods_coin,
                    goodsCoinName = goods.goods_coin_name,
                    payMethod = goods.pay_method
                ), requireActivity()
            )
        }, error = { e ->
            mOperationState = mOperationState and 0x10.inv()
            activity?.runOnUiThread {
                // Shown on the UI thread after the flag is cleared, so the user can try again.
                hidePaymentDialogLoading()
                ErrorToastRunnable(e).run()
            }
        })
    }

    /**
     * Asks the server whether the order is paid. showUnpaid decides whether an unpaid answer is
     * shown (0x200).
     */
    private fun checkOrder(orderNo: String, showUnpaid: Boolean) {
        // 0x800 tells onResume a check is already running.
        mOperationState = mOperationState or 0x800
        // The showUnpaid choice is kept as bit 0x200 because the result handlers read it later.
        mOperationState = if (showUnpaid) mOperationState or 0x200 else mOperationState and 0x200.inv()
        if (dialogPayment.isShow()) {
            showPaymentDialogLoading(ResourceUtil.getString3(R.string.payment_verification_tip) + "...")
        }
        // A failed request goes to UnpaidResultHandler, so it is handled like an unpaid answer.
        mViewModel.payOrderCheck(orderNo, success = CheckResultHandler(this), error = UnpaidResultHandler(this))
    }

    /**
     * Runs after a paid order check once the page is resumed. The mask goes away only when the
     * episode is now unlocked (VIP, the whole series, or this episode among the bought ones).
     */
    internal fun doPaymentSuccess() {
        // Clears the order state before anything else so a new order can start.
        mOperationState = mOperationState and 0x10.inv()
        mOrderNo = null
        if (BCVideoSDK.instance.paymentCallback === mPaymentCallback) {
            BCVideoSDK.instance.paymentCallback = null
        }
        ToastUtil.show(ResourceUtil.getString3(R.string.payment_success))
        if (dialogPayment.isShow()) hidePayment()
        // Other views are told about the change even when this episode stays locked.
        EventCenter.getInstance().changeVideoStatus()
        val detail = mVideoDetail ?: return
        // The mask stays when the purchase did not cover this episode, for example bought episodes
        // that do not include it.
        if (mViewModel.checkEpisodeLocalIsUnLock(detail.video_id, detail.episode_no)) {
            hide()
            mListener?.onPaymentSuccess()
        }
    }

    /**
     * Builds a centered popup reused after dismiss, like the goods sheet.
     */
    private fun createAgreementDialog(title: String, content: String?): BasePopupView {
        val binding = EvsDialogPaymentAgreementBinding.inflate(layoutInflater)
        val popup = CenterPopupViewEx(requireContext(), binding.root)
        binding.tvAgreementTitle.text = title
        if (content != null) {
            // Replaces the {{app_name}} placeholder, matching case, before the HTML conversion.
            binding.tvAgreementContent.text =
                content.replace("{{app_name}}", ResourceUtil.getString3(R.string.local_theater), false).toHtml()
        }
        // The close button dismisses this popup.
        binding.tvPaymentAgreementClose.clickNoRepeat(action = DismissPopupClickListener(popup))
        return XPopup.Builder(requireContext())
            .isDestroyOnDismiss(false)
            .dismissOnTouchOutside(false)
            .hasShadowBg(true)
            .asCustom(popup)
    }

    // ================= 激励视频 =================

    /**
     * Shows a rewarded ad for this episode. The episode is unlocked only when the server's task
     * check after the ad confirms it (state 1).
     */
    internal fun startRewardAd() {
        // Bit 1 blocks a second ad while one is running.
        if ((mOperationState and 1) == 1) return
        val detail = mVideoDetail ?: return
        val config = EventCenter.getInstance().config.value
        // Without config, only a toast appears; no state changes and a pending countdown keeps
        // running.
        if (config == null) {
            ToastUtil.show(ResourceUtil.getString3(R.string.adv_load_fail))
            return
        }
        autoJumpTimerRemove()
        mOperationState = mOperationState or 1
        showLoading()
        // Each attempt gets a new controller; ad strategy 2 selects the alternate config holder,
        // any other value the default one.
        val controller = RewardVideoAdvController()
        controller.setStrategy(
            if (BCVideoSDK.instance.getAdvStrategy() == 2) AlternateRewardVideoConfigHolder()
            else DefaultRewardVideoConfigHolder()
        )
        // A failed init ends here through onRewardError, which clears bit 1 again.
        try {
            controller.initStrategy(RewardVideoAdvInitConfig(config, requireActivity(), ""))
        } catch (e: AdContract.AdException) {
            onRewardError(Error(e.code, e.message))
            return
        }
        // The task is created first because the reward request needs its task id; a failed create
        // shows the generic load failure.
        mViewModel.motivationCreateTask(detail.video_id, detail.episode_no, 0, success = { task ->
            try {
                controller.requestReward(BCVideoSDK.instance.userId, task.task_id, object : OnCallbackListener<Any?> {
                    override fun onSuccess(data: Any?) {
                        // The success data is cast to the ad API and shown.
                        showRewardAd(data as AdContract.RewardVideoAdApi, task.task_id)
                    }

                    override fun onError(error: AdContract.AdException) {
                        onRewardError(Error(error.code, error.message))
                    }
                })
            } catch (e: AdContract.AdException) {
                onRewardError(Error(e.code, e.message))
            }
        }, error = {
            onRewardError(Error(0, ResourceUtil.getString3(R.string.adv_load_fail)))
        })
    }

    private fun showRewardAd(ad: AdContract.RewardVideoAdApi, taskId: String) {
        // Set only by onReward and read when the ad closes, so closing before the reward leaves
        // the episode locked without a toast.
        var rewarded = false
        var adEcpm = 0
        ad.setRewardListener(object : AdListeners.RewardVideoAdListener {
            override fun onAdExposure(ecpm: Int) {
                // The eCPM is kept for the task check and reported right away with type 5.
                adEcpm = ecpm
                mViewModel.updateMotivationEcpm(taskId, ecpm, ad.platformId, 5, {}, {})
            }

            override fun onADShow() {
                activity?.runOnUiThread { dismissLoading() }
            }

            override fun onError(error: Error) {
                // The ad is destroyed on error and on close, and again when it cannot be shown.
                ad.destroy()
                onRewardError(error)
            }

            override fun onReward(extra: Map<String, String>?, result: Int) {
                rewarded = true
            }

            override fun onAdClose(nonRewardedMillis: Int) {
                ad.destroy()
                // Bit 1 is cleared on close whether or not the reward was earned.
                mOperationState = mOperationState and 1.inv()
                if (rewarded) checkRewardTask(taskId, adEcpm)
            }
        })
        // A false return is handled like a load failure, with error code 1.
        if (!ad.show()) {
            ad.destroy()
            onRewardError(Error(1, ResourceUtil.getString3(R.string.adv_load_fail)))
        }
    }

    private fun checkRewardTask(taskId: String, ecpm: Int) {
        val detail = mVideoDetail ?: return
        // Only state 1 unlocks; any other state or a failed request shows the load-failure toast.
        mViewModel.motivationCheckTask(taskId, ecpm, 5, success = { result: CheckTaskBean ->
            if (result.state == 1) {
                val episodeMap = EventCenter.getInstance().unlockedVideoMap
                    .getOrPut(detail.video_id) { LinkedHashMap() }
                val unlocked = result.unlock_episode_list
                // An empty or null list marks only the current episode; otherwise each listed
                // episode is marked, which may leave the current one locked, as doUnlockView then
                // checks.
                if (unlocked.isNullOrEmpty()) {
                    episodeMap[detail.episode_no] = 1
                } else {
                    for (episodeNo in unlocked) episodeMap[episodeNo] = 1
                }
                // The ad may close while its own screen is still in front, so the mask is updated
                // only once this fragment is resumed.
                lifecycleScope.launch { awaitUnlockView() }
            } else {
                ToastUtil.show(ResourceUtil.getString3(R.string.adv_load_fail))
            }
        }, error = {
            ToastUtil.show(ResourceUtil.getString3(R.string.adv_load_fail))
        })
    }

    private fun onRewardError(error: Error) {
        // Clearing bit 1 here lets the user try again; the toast is moved to the UI thread because
        // ad callbacks may come from other threads.
        mOperationState = mOperationState and 1.inv()
        activity?.runOnUiThread(ErrorToastTask(error, this))
    }

    /**
     * Runs once the page is resumed after the ad unlocked episodes.
     */
    internal fun doUnlockView() {
        // Other views are told about the change before this episode's local unlock is checked.
        EventCenter.getInstance().changeVideoStatus()
        val detail = mVideoDetail ?: return
        if (!mViewModel.checkEpisodeLocalIsUnLock(detail.video_id, detail.episode_no)) return
        hide()
        // onUnlockShown runs before onUnlockComplete.
        mListener?.onUnlockShown()
        mListener?.onUnlockComplete()
    }

    companion object {
        private const val KEY_VIDEO_DETAIL = "videoDetail"
        private const val AUTO_JUMP_SECONDS = 3

        fun createInstance(videoDetail: VideoDetailBean): VideoAdvMaskFragment {
            val fragment = VideoAdvMaskFragment()
            fragment.mVideoDetail = videoDetail
            // The detail is stored as JSON so initView can restore it after recreation.
            fragment.arguments = Bundle().apply { putString(KEY_VIDEO_DETAIL, videoDetail.toJson()) }
            return fragment
        }
    }
    // Runs doUnlockView once the fragment's lifecycle is at least RESUMED
    private suspend fun awaitUnlockView() {
        // Launched in lifecycleScope, so if the fragment is destroyed before reaching RESUMED,
        // doUnlockView does not run; the unlocked episodes recorded before stay in the map.
        withResumed {
            doUnlockView()
        }
    }

    // Runs doPaymentSuccess once the fragment's lifecycle is at least RESUMED
    private suspend fun awaitDelayedPaymentSuccess() {
        // As with the ad path, a fragment destroyed before resuming never reaches
        // doPaymentSuccess.
        withResumed {
            doPaymentSuccess()
        }
    }

    /**
     * Serves as the lazy initializer of adapterPayGoods and returns an adapter with an empty list.
     */
    private class AdapterPayGoodsFactory :
        Function0<AdapterPayGoods> {
        override fun invoke(): AdapterPayGoods {
            return AdapterPayGoods(ArrayList())
        }
    }

    /**
     * Applies the loaded goods on the UI thread.
     */
    private class GoodsListUpdateRunnable(
        fragment: VideoAdvMaskFragment,
        goodsRef: Ref.ObjectRef<*>
    ) :
        Runnable {
        private val fragment: VideoAdvMaskFragment
        private val goodsRef: Ref.ObjectRef<*>

        init {
            this.fragment = fragment
            this.goodsRef = goodsRef
        }

        override fun run() {
            fragment.hidePaymentDialogLoading()
            // The cast only fits submitList's signature; the element is the list chosen in
            // toPayment.
            fragment.adapterPayGoods.submitList(goodsRef.element as List<Nothing>?)
            // Bit 8 is cleared before any UI is shown, so another load can start once this one is
            // done.
            fragment.mOperationState = fragment.mOperationState and 8.inv()
            // The host's goods UI comes first; the built-in sheet opens only when that is not used
            // and the sheet is not already showing.
            if (!fragment.showCustomGoodsUI() && !fragment.dialogPayment.isShow()) {
                fragment.showPayment()
            }
        }
    }

    /**
     * Shows the exception's message as a toast.
     */
    private class ErrorToastRunnable(e: AppException?) : Runnable {
        private val e: AppException?

        init {
            this.e = e
        }

        override fun run() {
            var message: String? = e?.message
            ToastUtil.show(message)
        }
    }

    /**
     * Handles a failed order check the same way as an unpaid one.
     */
    private class UnpaidResultHandler(fragment: VideoAdvMaskFragment) : Function0<Unit> {
        private val fragment: VideoAdvMaskFragment

        init {
            this.fragment = fragment
        }

        override fun invoke() {
            val activity: android.app.Activity = fragment.activity ?: return
            // Skips all work when the fragment is detached or has no view.
            if (!fragment.isAdded() || fragment.getView() == null) return
            activity.runOnUiThread(Runnable {
                fragment.hidePaymentDialogLoading()
                fragment.mOperationState =
                    fragment.mOperationState and 0x800.inv()
                // The toast appears only when the check was started with showUnpaid true.
                if ((fragment.mOperationState and 0x200) == 0x200) {
                    ToastUtil.show(ResourceUtil.getString3(R.string.order_unpaid))
                }
            })
        }
    }

    /**
     * Applies a paid check result to the local unlock state, then waits for the resumed state to
     * finish through doPaymentSuccess.
     */
    private class CheckResultHandler(fragment: VideoAdvMaskFragment) :
        Function1<CheckBean, Unit> {
        private val fragment: VideoAdvMaskFragment

        init {
            this.fragment = fragment
        }

        override fun invoke(it: CheckBean) {
            val activity: android.app.Activity = fragment.activity ?: return
            // Skips all work when the fragment is detached or has no view.
            if (!fragment.isAdded() || fragment.getView() == null) return
            activity.runOnUiThread(Runnable {
                fragment.hidePaymentDialogLoading()
                fragment.mOperationState = fragment.mOperationState and 0x800.inv()
                if (it.pay_state == 1) {
                    // goods_type 1 sets the user type to 1 in EventCenter and the view model and
                    // resets unLockNum to 0.
                    if (it.goods_type == 1) {
                        EventCenter.getInstance().userType.postValue(1)
                        (fragment.mViewModel as HomeVideoViewModel).setUserType(1)
                        (fragment.mViewModel as HomeVideoViewModel).unLockNum = 0
                    } else if (it.goods_type == 2) {
                        // For goods_type 2, unLockNum drops by the number of episodes bought (10
                        // with 3 bought gives 7), and each episode is marked in the video's map,
                        // which is created when missing.
                        if (it.episode_no_list != null && !it.episode_no_list
                                .isEmpty()
                        ) {
                            (fragment.mViewModel as HomeVideoViewModel).unLockNum = (fragment.mViewModel as HomeVideoViewModel).unLockNum - it.episode_no_list.size
                            for (episodeNo in it.episode_no_list) {
                                if (fragment.mVideoDetail != null) {
                                    val episodeMap: MutableMap<String, Int>
                                    if (EventCenter.getInstance().unlockedVideoMap
                                            .containsKey(fragment.mVideoDetail!!.video_id)
                                    ) {
                                        episodeMap =
                                            EventCenter.getInstance().unlockedVideoMap
                                                .get(fragment.mVideoDetail!!.video_id)!!
                                    } else {
                                        episodeMap = LinkedHashMap<String, Int>()
                                        EventCenter.getInstance().unlockedVideoMap.put(
                                            fragment.mVideoDetail!!.video_id, episodeMap
                                        )
                                    }
                                    // Episode numbers are stored as strings, matching the keys the
                                    // ad path uses.
                                    episodeMap.put(episodeNo.toString(), 1)
                                }
                            }
                        }
                    } else if (it.goods_type == 3) {
                        (fragment.mViewModel as HomeVideoViewModel).unLockNum = 0
                        // goods_type 3 replaces the video's whole map with a single "-1" entry,
                        // dropping any episodes recorded before.
                        if (fragment.mVideoDetail != null) {
                            val episodeMap: MutableMap<String, Int> =
                                LinkedHashMap<String, Int>()
                            episodeMap.put("-1", 1)
                            EventCenter.getInstance().unlockedVideoMap.put(
                                fragment.mVideoDetail!!.video_id, episodeMap
                            )
                        }
                    }
                    // Any paid result, including an unknown goods_type that records nothing, ends
                    // in doPaymentSuccess once the fragment is resumed.
                    fragment.lifecycleScope.launch {
                        fragment.awaitDelayedPaymentSuccess()
                    }
                } else {
                    // An unpaid answer shows a toast only when the check was started with
                    // showUnpaid true.
                    if ((fragment.mOperationState and 0x200) == 0x200) {
                        ToastUtil.show(ResourceUtil.getString3(R.string.order_unpaid))
                    }
                }
            })
        }
    }

    /**
     * Runs on the UI thread after the host cancels.
     */
    private class OrderCancelledRunnable(fragment: VideoAdvMaskFragment) :
        Runnable {
        private val fragment: VideoAdvMaskFragment

        init {
            this.fragment = fragment
        }

        override fun run() {
            fragment.hidePaymentDialogLoading()
            // Clearing 0x10 lets a new order start and stops onResume from checking.
            fragment.mOperationState =
                fragment.mOperationState and 0x10.inv()
            ToastUtil.show(ResourceUtil.getString3(R.string.order_cancelled))
        }
    }
}
