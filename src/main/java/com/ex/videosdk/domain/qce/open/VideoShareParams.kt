package com.ex.videosdk.domain.qce.open

/**
 * What the host gets when the user taps share: the series and the episode being watched.
 */
data class VideoShareParams(
    val videoId: Int = 0,
    val episodeNo: Int = 0
)
