package com.ex.videosdk.ext.view

/** dp to pixels with the application's density (same as dp2px). */
fun getDp2px(dp: Number): Int = dp.dp2px

@JvmName("dp2pxOf")
fun Number.getDp2px(): Int = getDp2px(this)
