/*
 * Click handler that switches the episode dialog held by the given binding to its first tab, index
 * 0.
 */
package com.ex.videosdk.ui.activity

import android.view.View
import com.ex.videosdk.databinding.EvsDialogSelectEpisodeBinding

class EpisodeTabFirstClick(private val vbRootEpisode: EvsDialogSelectEpisodeBinding) : (View) -> Unit {
    override fun invoke(it: View) {
        VideoDetailListNewActivity.showEpisodeDialogSelectTab(vbRootEpisode, 0)
    }
}
