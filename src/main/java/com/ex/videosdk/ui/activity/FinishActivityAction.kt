package com.ex.videosdk.ui.activity

/**
 * Finishes the given [detailActivity] when invoked.
 */
class FinishActivityAction(
    private val detailActivity: VideoDetailListNewActivity,
) : () -> Unit {
    /**
     * Exposes finish() as a no-argument function for callers expecting () -> Unit.
     */
    override fun invoke() = detailActivity.finish()
}
