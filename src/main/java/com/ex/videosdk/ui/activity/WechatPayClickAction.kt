/*
 * Handles a click in the payment dialog by sending the user to an external app to pay the order
 * stored on the detail activity. For method 65 it asks the view model to create a payment for that
 * order number and opens the returned body as a URI. For any other method it opens a WeChat deep
 * link that carries the order number. When the launch succeeds it marks the activity as waiting
 * for payment confirmation and shows an install tip one second later; when the launch throws, the
 * tip is shown at once.
 */
package com.ex.videosdk.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.bean.order.CreatePayBean
import com.ex.videosdk.ext.util.loadingDelay
import com.ex.videosdk.util.ToastUtil
import com.ex.videosdk.veiw.xpop.BottomPopupViewEx
import kotlinx.coroutines.launch
import app.resource.Logger as AppLogger
import app.resource.LocaleManager as ResUtil

/**
 * Click handler of the payment dialog in [VideoDetailListNewActivity].
 *
 * - When [VideoDetailListNewActivity.mPaymentMethod] == 65 (Alipay): creates the payment order
 *   and opens the returned Alipay payment URL.
 * - Otherwise: opens the WeChat mini program deep link with the order number.
 */
class WechatPayClickAction(
    private val detailActivity: VideoDetailListNewActivity,
    private val activity: Activity,
    private val paymentDialog: BottomPopupViewEx,
) : (View) -> Unit {
    override fun invoke(v: View) {
        val str = detailActivity.mPaymentOrderNo
        // The early return at the end of this branch means the deep link below runs only for
        // methods other than 65.
        if (detailActivity.mPaymentMethod == 65) {
            // Needs mPaymentOrderNo to be non-null, because the !! below throws before any request
            // is made.
            detailActivity.mViewModel.payOrderCreateByOrderNo(
                str!!,
                detailActivity.mPaymentMethod,
                { orderInfo: CreatePayBean ->
                    if (orderInfo.paymentInfo?.body != null) {
                        try {
                            val alipayUrl = orderInfo.paymentInfo.body.toUri()
                            val alipayIntent = Intent(Intent.ACTION_VIEW, alipayUrl)

                            activity.startActivity(alipayIntent)

                            // withResumed holds the toast until the activity is resumed again, for
                            // example after the user returns from the payment app.
                            detailActivity.lifecycleScope.launch {
                                detailActivity.withResumed {
                                    ToastUtil.show(ResUtil.getString(R.string.order_payment_prompt))
                                }
                            }
                            // The wait flag is OR-ed in so that other bits already set in mFlags
                            // are kept.
                            detailActivity.mFlags =
                                detailActivity.mFlags or detailActivity.FLAGS_WAIT_SHOW_PAYMENT_CONFIRM
                            loadingDelay(1000L) { detailActivity.doAlipayInstallTip(activity) }
                        } catch (e: Exception) {
                            AppLogger.e("拉起支付宝失败, message: ${e.message}")
                            detailActivity.doAlipayInstallTip(activity)
                        }
                    } else {
                        detailActivity.lifecycleScope.launch {
                            detailActivity.withResumed {
                                ToastUtil.show(ResUtil.getString(R.string.order_payment_data_exception))
                            }
                        }
                        // When the response has no body, the dialog is closed and the SDK is told
                        // that the payment was cancelled.
                        paymentDialog.dismiss()
                        BCVideoSDK.getInstance().paymentCancel()
                    }
                },
                {
                    // Failure callback: shows the data-exception text with "2" appended, then
                    // dismisses the dialog through loadingDelay.
                    detailActivity.lifecycleScope.launch {
                        detailActivity.withResumed {
                            ToastUtil.show(ResUtil.getString(R.string.order_payment_data_exception) + "2")
                            loadingDelay { paymentDialog.dismiss() }
                        }
                    }
                }
            )
            return
        }
        try {
            // The order number is appended after the already encoded "order_no=" part of the
            // query.
            val uri = "weixin://dl/business/?appid=YOUR_WECHAT_APP_ID&path=pages/pay/index&query=order_no%3D".plus(detailActivity.mPaymentOrderNo).toUri()
            val intent = Intent(Intent.ACTION_VIEW, uri)
            activity.startActivity(intent)
            detailActivity.mFlags = detailActivity.mFlags or detailActivity.FLAGS_WAIT_SHOW_PAYMENT_CONFIRM
            loadingDelay(1000L) { detailActivity.doWechatPayInstallTip(activity) }
        } catch (e: Exception) {
            detailActivity.doWechatPayInstallTip(activity)
        }
    }
}
