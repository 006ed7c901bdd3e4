/*
 * Holds one purchasable goods entry with price, coins, currency and store product ids; every field
 * has a default, so an instance can be built with no arguments.
 */
package com.ex.videosdk.bean.order

/**
 * Only the id, type, episode count and strategy id are read-only; the other sixteen fields can be
 * changed after creation.
 */
data class GoodsListBean(
    val goods_id: Int = 0,
    val goods_type: Int = 0,
    var goods_title: String = "",
    var goods_price: Int = 0,
    var describe_text: String = "",
    var vip_valid_days: Int = 0,
    val unlock_episode_num: Int = 0,
    var special_text: String = "",
    var default: Int = 0, // 是否默认商品
    val pay_strategy_id: Int = 0,
    var disabled: Int = 0,
    var goods_coin: Int = 0,
    var goods_coin_name: String = "",
    var pay_method: Int = 0,
    var apple_goods_id: String = "",
    var google_goods_id: String = "",
    var currency_id: Int = 0,
    var currency_name: String = "",
    var currency_code: String = "",
    var currency_symbol: String = "",
)
