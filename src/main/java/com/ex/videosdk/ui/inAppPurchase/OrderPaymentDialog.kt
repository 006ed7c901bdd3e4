/*
 * Shows a bottom sheet where the user picks one of two payment methods for an existing order, then
 * hands off to an external app. The choice is kept in paymentMethod on the instance, so reopening
 * the same OrderPaymentDialog restores it. For the 65 choice, the pay button asks
 * HomeVideoViewModel to create payment data for orderNo and opens the returned body as a URI. The
 * other choice builds a deep link from orderNo directly. A confirm popup appears only when the
 * target scheme cannot be resolved. Every dismissal passes launchedThirdParty to the caller and
 * then calls paymentCancel.
 */
package com.ex.videosdk.ui.inAppPurchase

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.net.toUri
import app.resource.LocaleManager
import app.resource.Logger
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.bean.order.PaymentGoodsBean
import com.ex.videosdk.ext.util.loadingDelay
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import com.ex.videosdk.util.ToastUtil
import com.ex.videosdk.veiw.xpop.BottomPopupViewEx
import com.ex.videosdk.veiw.xpop.XPopup
import com.ex.videosdk.veiw.xpop.core.BasePopupView
import com.ex.videosdk.veiw.xpop.interfaces.XPopupCallback

class OrderPaymentDialog {

    /**
     * Each instance has its own view model, which only the 65 branch uses.
     */
    private val viewModel = HomeVideoViewModel()

    // 65 selects Alipay; other values come from the radio buttons' tags
    private var paymentMethod = 65
    /**
     * This flag is set just before startActivity, and nothing here resets it. Once a launch has
     * been tried on this instance, every later dismissal reports true.
     */
    private var launchedThirdParty = false

    /**
     * Keeps a reference to the outer dialog, so launchedThirdParty is read when the dismissal
     * happens, not when the callback is built.
     */
    class PopupDismissCallback(
        private val function: ((Any?) -> Unit)?,
        private val dialog: OrderPaymentDialog
    ) : XPopupCallback {
        override fun onDismiss(popupView: BasePopupView) {
            // Runs on every dismissal: after a launch, after the error toasts, or after a touch
            // outside. The caller gets a Boolean, and paymentCancel follows in every case.
            function?.invoke(
                dialog.launchedThirdParty
            )
            BCVideoSDK.getInstance().paymentCancel()
        }

        override fun beforeShow(popupView: BasePopupView) {}
        override fun onCreated(popupView: BasePopupView) {}
        override fun onBackPressed(popupView: BasePopupView): Boolean {
            return false
        }

        override fun onKeyBoardStateChanged(popupView: BasePopupView, height: Int) {}
        override fun onClickOutside(popupView: BasePopupView) {}
        override fun beforeDismiss(popupView: BasePopupView) {}
        override fun onShow(popupView: BasePopupView) {}
        override fun onDrag(
            popupView: BasePopupView,
            value: Int,
            percent: Float,
            upOrLeft: Boolean
        ) {
        }
    }

    fun showPaymentDialog(
        context: Context,
        orderNo: String,
        goodsInfo: PaymentGoodsBean,
        function: ((Any?) -> Unit)?
    ): BasePopupView {
        val popupView = BottomPopupViewEx(context, R.layout.evs_dialog_order_payment).apply {
            setListener(object : BottomPopupViewEx.ContentViewListener {
                override fun onContentReady(contentView: View) {
                    // Any value other than 65 checks the second button. This restores the last
                    // choice when the same instance is shown again.
                    if (paymentMethod == 65) {
                        contentView.findViewById<RadioGroup>(R.id.paymentMethod).check(R.id.paymentMethodAlipay)
                    } else {
                        contentView.findViewById<RadioGroup>(R.id.paymentMethod).check(R.id.paymentMethodWechat)
                    }

                    // Each RadioButton tag must be an integer string. A missing or non-numeric tag
                    // makes toInt throw NumberFormatException.
                    contentView.findViewById<RadioGroup>(R.id.paymentMethod).setOnCheckedChangeListener { _, checkedId ->
                        paymentMethod =
                            contentView.findViewById<RadioButton>(checkedId).tag.toString().toInt()
                    }
                    val payBtn = contentView.findViewById<View>(R.id.btnSelect)
                    payBtn.clickNoRepeat {
                        // The branch reads paymentMethod when the button is clicked, not when the
                        // popup was built.
                        if (paymentMethod == 65) {
                            viewModel.payOrderCreateByOrderNo(orderNo, paymentMethod, { orderInfo ->
                                if (orderInfo.paymentInfo?.body == null) {
                                    ToastUtil.show(
                                        LocaleManager.getString3(R.string.order_payment_data_exception)
                                                + "1"
                                    )
                                    dismiss()
                                    return@payOrderCreateByOrderNo
                                }

                                try {
                                    // This returns at once when the scheme resolves. The prompt
                                    // appears only when no app can handle it, and the launch is
                                    // still tried afterwards.
                                    showAlipayConfirm(context)

                                    // The flag is set before the launch. If startActivity throws,
                                    // the flag stays true, the popup stays open, and the catch
                                    // shows the prompt again.
                                    launchedThirdParty = true
                                    val uri = orderInfo.paymentInfo.body.toUri()
                                    context.startActivity(Intent(Intent.ACTION_VIEW, uri))

                                    dismiss()
                                } catch (e: Exception) {
                                    Logger.error("拉起支付宝失败, message: ${e.message}")
                                    showAlipayConfirm(context)
                                }
                            }, { message ->
                                ToastUtil.show(
                                    LocaleManager.getString3(R.string.order_payment_data_exception)
                                            + "2"
                                )
                                // On request failure, the popup is closed through loadingDelay
                                // instead of by calling dismiss directly.
                                loadingDelay { dismiss() }
                            })
                        } else {
                            // No server call is made on this path. In the deep link, "%3D" is the
                            // URL-encoded "=", so the query carries order_no=<orderNo>.
                            showWechatConfirm(context)

                            launchedThirdParty = true
                            try {
                                val uri =
                                    "weixin://dl/business/?appid=YOUR_WECHAT_APP_ID&path=pages/pay/index&query=order_no%3D$orderNo".toUri()
                                context.startActivity(Intent(Intent.ACTION_VIEW, uri))

                                dismiss()
                            } catch (e: Exception) {
                                showWechatConfirm(context)
                            }
                        }
                    }
                }
            })
        }

        // Options and the dismiss callback are applied to popupView through asCustom before it is
        // shown. The same view is returned, so the caller keeps a handle to dismiss it.
        XPopup.Builder(context)
            .isDestroyOnDismiss(false)
            .dismissOnTouchOutside(true)
            .hasShadowBg(true)
            .setPopupCallback(PopupDismissCallback(function, this))
            .asCustom(popupView)
        popupView.show()
        return popupView
    }

    /**
     * Does nothing when the scheme resolves. Otherwise it shows a confirm that a touch outside
     * cannot close: confirming opens a website, and cancelling reports the payment as cancelled.
     */
    private fun showWechatConfirm(context: Context) {
        if (AppInstallChecker.isWeChatInstalled(context)) return
        XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .hasShadowBg(true)
            .asConfirm(
                LocaleManager.getString3(R.string.order_payment_wechat_confirm_title),
                context.getString(R.string.order_payment_wechat_confirm_context),
                {
                    openWechatWebsite(context)
                }, {
                    cancelPayment()
                }).show()
    }
    /**
     * Same structure as the method above. Here cancel goes through cancelPaymentOnClose, which
     * makes the same paymentCancel call as cancelPayment.
     */
    private fun showAlipayConfirm(context: Context) {
        if (AppInstallChecker.isAlipayInstalled(context)) return
        XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .hasShadowBg(true)
            .asConfirm(
                LocaleManager.getString3(R.string.order_payment_alipay_confirm_title),
                context.getString(R.string.order_payment_alipay_confirm_context),
                {
                    openAlipayWebsite(context)
                }, {
                    cancelPaymentOnClose()
                }).show()
    }

    private fun cancelPaymentOnClose() {
        BCVideoSDK.getInstance().paymentCancel()
    }

    private fun cancelPayment() {
        BCVideoSDK.getInstance().paymentCancel()
    }

    /**
     * Opens the page in whatever handles https links, then tells the SDK the payment was
     * cancelled. The order flow ends here instead of waiting for the user to come back.
     */
    private fun openAlipayWebsite(context: Context) {
        val uri = "https://d.alipay.com".toUri()
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        BCVideoSDK.getInstance().paymentCancel()
    }

    private fun openWechatWebsite(context: Context) {
        val uri = "https://weixin.qq.com".toUri()
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        BCVideoSDK.getInstance().paymentCancel()
    }

}
