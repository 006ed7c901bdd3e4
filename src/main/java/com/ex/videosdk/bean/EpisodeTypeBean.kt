/*
 * Mutable episode entry: its video, title, type, position, selection and lock flag.
 */
package com.ex.videosdk.bean

data class EpisodeTypeBean(
    var videoId: Int = 0,
    var title: String = "",
    var type: Int = 0,
    var vpPosition: Int = 0,
    var isSelect: Boolean = false,
    var isLock: Int = 0
)
