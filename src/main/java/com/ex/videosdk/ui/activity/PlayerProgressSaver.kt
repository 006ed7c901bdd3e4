/*
 * Click handler that saves playback progress when the clicked view is a PureVideoPlayerView, then
 * hides the floating window in every case.
 */
package com.ex.videosdk.ui.activity

import android.view.View
import com.ex.videosdk.ui.floating.FloatingWindowManager2
import com.ex.videosdk.ui.view.videoplayer.PureVideoPlayerView

object PlayerProgressSaver : (View) -> Unit {
    override fun invoke(it: View) {
        // 保存播放进度
        (it as? PureVideoPlayerView)?.saveCurrentProgress()
        FloatingWindowManager2.hideWindow()
    }
}
