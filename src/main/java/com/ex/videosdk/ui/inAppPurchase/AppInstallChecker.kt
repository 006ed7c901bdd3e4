/*
 * Checks whether the device can open two custom URI schemes, and starts the goods-loading flow
 * that leads to payment. Each check builds an ACTION_VIEW intent for a fixed URI and asks the
 * package manager for a handler.
 */
package com.ex.videosdk.ui.inAppPurchase

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.net.toUri

object AppInstallChecker {

    fun isWeChatInstalled(context: Context): Boolean {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = "weixin://dl/business".toUri()
        }
        // A null result means no installed activity can handle the URI, so the method returns
        // false.
        return intent.resolveActivity(context.packageManager) != null
    }

    fun isAlipayInstalled(context: Context): Boolean {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = "alipays://platformapi/startApp".toUri()
        }
        return intent.resolveActivity(context.packageManager) != null
    }

    fun pay(
        activity: Activity,
        videoId: Int?,
        episodeNo: String?,
        callback: ((Any?) -> Unit)?,
    ) {
        // A new PaymentDialogManager is made on each call, so no goods or order state carries over
        // between payments.
        PaymentDialogManager(videoId, episodeNo).loadGoods(activity, callback)
    }

}
