package com.ex.videosdk.bean

/**
 * Reply of set_favorites: the like and favorite state after the change, 1 for set and 0 for not.
 */
data class SetLikeOrCollectBean(
    val is_like: Int = 0,
    val is_favorites: Int = 0
)
