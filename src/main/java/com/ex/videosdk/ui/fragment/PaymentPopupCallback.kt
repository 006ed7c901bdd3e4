/*
 * Reacts to the payment popup's show and dismiss events by reading and changing bit flags in the
 * fragment's mOperationState. Before the popup appears, a set 0x800 bit makes the fragment show
 * its loading overlay with the verification tip followed by an ellipsis. After dismissal the 0x10
 * bit is cleared. The other callbacks do nothing.
 */
package com.ex.videosdk.ui.fragment

import app.resource.LocaleManager as ResUtil
import com.ex.videosdk.R
import com.ex.videosdk.veiw.xpop.core.BasePopupView
import com.ex.videosdk.veiw.xpop.interfaces.XPopupCallback

/**
 * 弹窗显示/隐藏回调监听器
 *
 * 用于监听支付弹窗的生命周期事件：
 * - beforeShow：弹窗显示前，如果是等待验证状态，显示loading
 * - onDismiss：弹窗关闭后，清除 0x10 状态标记
 */
internal class PaymentPopupCallback(
    private val fragment: VideoAdvMaskFragment
) : XPopupCallback {
    override fun onCreated(popupView: BasePopupView) {}
    override fun beforeShow(popupView: BasePopupView) {
        if (((fragment.mOperationState and 0x800) == 0x800)) { // 0x800：等待验证回来的状态
            fragment.showPaymentDialogLoading(ResUtil.getString3(R.string.payment_verification_tip) + "...")
        }
    }

    override fun onShow(popupView: BasePopupView) {}
    override fun onDrag(popupView: BasePopupView, value: Int, percent: Float, upOrLeft: Boolean) {}
    override fun onDismiss(popupView: BasePopupView) {
        if (((fragment.mOperationState and 0x10) == 0x10)) {
            // Masking with 0x10.inv() clears only that bit, so for example 0x811 becomes 0x801.
            fragment.mOperationState = fragment.mOperationState and 0x10.inv() // 清除 0x10 状态标记
        }
    }

    override fun beforeDismiss(popupView: BasePopupView) {}
    override fun onBackPressed(popupView: BasePopupView): Boolean { return false }
    override fun onKeyBoardStateChanged(popupView: BasePopupView, height: Int) {}
    override fun onClickOutside(popupView: BasePopupView) {}
}
