package com.ex.videosdk.bean.order

/**
 *Describe:订单列表 V2 的单笔订单。
 */
data class OrderListItemBeanV2(
        val order_no : String = "",
        val goods_name : String = "",
        val paid_fee : String = "",
        val pay_time : String = "",
        val refund_fee : Int = 0,
        val expire_time : String = "",
        val status : Int = 0,
        val status_name : String = ""
)
