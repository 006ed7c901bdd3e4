package com.ex.videosdk.bean

/**
 * One entry of the playback-speed picker: the rate (e.g. 1.5 for 1.5X) and whether it is the
 * selected one. isSelect is var so the picker can move the selection in place.
 */
data class SelectFastGoBean(
    val rate: Float = 1f,
    var isSelect: Boolean = false
)
