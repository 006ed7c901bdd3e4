/*
 * Saves the player's progress, hides the floating window, then opens the detail list at the video
 * now playing.
 */
package com.ex.videosdk.ui.activity

import android.app.Activity
import android.view.View

import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.domain.qce.open.VideoDetailParams
import com.ex.videosdk.ui.floating.FloatingWindowManager2 as FloatingWindowManager
import com.ex.videosdk.ui.view.videoplayer.PureVideoPlayerView

internal object JumpToDetailListAction : (Activity, View) -> Unit {
    override fun invoke(activity: Activity, view: View) {
        // Any view other than a PureVideoPlayerView is ignored.
        val videoPlayer = view as? PureVideoPlayerView ?: return
        videoPlayer.saveCurrentProgress()
        FloatingWindowManager.hideWindow()
        val currentPlaying = videoPlayer.currentPlaying
        // With nothing playing, video id 0 is passed.
        BCVideoSDK.getInstance().jumpVideoDetailList(activity, VideoDetailParams(currentPlaying?.video_id ?: 0))
    }
}
