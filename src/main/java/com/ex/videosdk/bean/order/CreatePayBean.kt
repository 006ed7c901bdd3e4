/*
 * Pairs an optional order part and an optional payment part, and both are null when absent.
 */
package com.ex.videosdk.bean.order

data class CreatePayBean(
    val orderInfo: OrderInfo? = null,
    val paymentInfo: PaymentInfo? = null,
) {
    data class PaymentInfo(val body: String? = "")

    /**
     * order_no is a var, so it can be reassigned after construction, unlike pay_order_no.
     */
    data class OrderInfo(var order_no: String = "", val pay_order_no: String = "")
}
