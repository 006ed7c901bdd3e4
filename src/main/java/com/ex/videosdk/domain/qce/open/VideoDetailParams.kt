package com.ex.videosdk.domain.qce.open

/**
 * Which series the detail list opens, and at which episode (0 = where the user left off). It
 * travels as JSON in the "VideoId" extra, with the same keys as VideoDetailBean, so either bean's
 * JSON parses into it.
 */
data class VideoDetailParams(
    val video_id: Int = 0,
    val last_episode_no: Int = 0
)
