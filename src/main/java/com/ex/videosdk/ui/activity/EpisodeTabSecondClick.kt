/*
 * Click handler that switches the episode dialog held by the given binding to its second tab,
 * index 1.
 */
package com.ex.videosdk.ui.activity

import android.view.View
import com.ex.videosdk.databinding.EvsDialogSelectEpisodeBinding

class EpisodeTabSecondClick(private val vbRootEpisode: EvsDialogSelectEpisodeBinding) : (View) -> Unit {
    override fun invoke(it: View) {
        VideoDetailListNewActivity.showEpisodeDialogSelectTab(vbRootEpisode, 1)
    }
}
