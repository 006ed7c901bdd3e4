package com.ex.videosdk.bean.order

/**
 *Describe:支付商品实体
 */data class PaymentGoodsBean (
        val goodsId : Int = 0,
        val goodsTitle : String = "",
        val goodsType : Int = 1,
        val goodsPrice : Int = 0,
        val vipValidDays : Int = 0,
        val unlockEpisodeNum : Int = 0,
        val goodsCoin : Int = 0,
        val goodsCoinName : String = "",
        val payMethod : Int = 1
)
