/*
 * Tells the SDK the payment was cancelled whenever a dialog's cancel action fires.
 */
package com.ex.videosdk.ui.activity

import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.veiw.xpop.interfaces.OnCancelListener

internal object PaymentCancelListener : OnCancelListener {
    override fun onCancel() {
        BCVideoSDK.getInstance().paymentCancel()
    }
}
