/*
 * Shows a confirm dialog for Alipay payment. Confirming opens an external page and then cancels
 * the pending payment through AlipayConfirmListener, while cancelling only reports the
 * cancellation.
 */
package com.ex.videosdk.ui.activity

import android.app.Activity

import app.resource.LocaleManager as ResourceUtil

import com.ex.videosdk.R
import com.ex.videosdk.veiw.xpop.XPopup

internal class ShowAlipayConfirmDialog(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        // Touching outside does not dismiss the dialog, so the user must pick a button.
        XPopup.Builder(activity)
            .dismissOnTouchOutside(false)
            .hasShadowBg(true)
            .asConfirm(
                ResourceUtil.getString(R.string.order_payment_alipay_confirm_title),
                activity.getString(R.string.order_payment_alipay_confirm_context),
                AlipayConfirmListener(activity),
                PaymentCancelListener
            )
            .show()
    }
}
