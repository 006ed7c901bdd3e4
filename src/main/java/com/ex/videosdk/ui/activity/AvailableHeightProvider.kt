package com.ex.videosdk.ui.activity

/**
 * Supplies the available height computed by the given [detailActivity].
 */
class AvailableHeightProvider(
    private val detailActivity: VideoDetailListNewActivity,
) : () -> Int {
    /**
     * Each call recomputes the height; nothing is cached here.
     */
    override fun invoke(): Int = detailActivity.calculateAvailableHeight()
}
