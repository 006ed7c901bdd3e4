package com.ex.videosdk.domain.qce.open

/**
 * Sent to the host's video callback when an episode starts. vidType is 1 for the recommend wall
 * and 2 for the detail list.
 */
data class VideoStartParams(
    val vidType: Int = 0,
    val videoId: Int? = 0,
    val title: String? = "",
    val recommendMaterialId: Int? = 0,
    val episodeNo: String? = "",
    val isLock: Int? = 0,
    val isAdv: Boolean = false
)
