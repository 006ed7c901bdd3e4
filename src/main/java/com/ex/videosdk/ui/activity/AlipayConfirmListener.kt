/*
 * On confirm, opens an external web page through an ACTION_VIEW intent and then tells the SDK the
 * payment was cancelled.
 */
package com.ex.videosdk.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.veiw.xpop.interfaces.OnConfirmListener

internal class AlipayConfirmListener(private val activity: Activity) : OnConfirmListener {
    override fun onConfirm() {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://d.alipay.com")))
        BCVideoSDK.getInstance().paymentCancel()
    }
}
