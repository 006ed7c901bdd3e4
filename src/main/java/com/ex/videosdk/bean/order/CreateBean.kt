package com.ex.videosdk.bean.order

/**
 * Reply of the order creation; order_no is what the payment and the order check use.
 */
data class CreateBean(
    val order_no: String = ""
)
