/*
 * Value type pairing a text with an Int video_id, both defaulted.
 */
package com.ex.videosdk.ui.home.model

data class BCSearchWords(
    val text: String = "",
    val video_id:Int = 0
)
