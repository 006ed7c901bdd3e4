package com.ex.videosdk.bean.order

/**
 * Reply of the order check. pay_state 1 means paid. goods_type 1 is a VIP, 2 unlocks the
 * episodes in episode_no_list and 3 unlocks the whole series.
 */
data class CheckBean(
    val goods_type: Int = 0,
    val pay_state: Int = 0,
    val episode_no_list: List<Int> = emptyList()
)
