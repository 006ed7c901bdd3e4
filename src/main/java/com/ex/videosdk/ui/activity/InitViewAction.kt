package com.ex.videosdk.ui.activity

/**
 * Runs `doInitView()` on the given [detailActivity] when invoked.
 */
class InitViewAction(
    private val detailActivity: VideoDetailListNewActivity,
) : () -> Unit {
    /**
     * Wraps doInitView() so it can be passed as () -> Unit.
     */
    override fun invoke() = detailActivity.doInitView()
}
