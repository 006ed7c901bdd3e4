package com.ex.videosdk.domain.qce.open

/**
 * Sent to the host's video callback on load, pause, resume and error of an episode. vidType is 1
 * for the recommend wall and 2 for the detail list; the other fields may be missing.
 */
data class VideoStateParams(
    val vidType: Int = 0,
    val videoId: Int? = 0,
    val episodeNo: String? = "",
    val title: String? = "",
    val recommendMaterialId: Int? = 0,
    val isLock: Int? = 0
)
