/*
 * Sets the favorite button text of the episode dialog from a flag: true shows the chased_after
 * string and false shows chase.
 */
package com.ex.videosdk.ui.activity

import app.resource.LocaleManager
import com.ex.videosdk.R
import com.ex.videosdk.databinding.EvsDialogSelectEpisodeBinding

class FavoriteStateUpdater(private val vbRootEpisode: EvsDialogSelectEpisodeBinding) : (Boolean) -> Unit {
    override fun invoke(isFavorited: Boolean) {
        vbRootEpisode.btnFavorite.text = LocaleManager.getString(
            if (isFavorited) R.string.chased_after else R.string.chase
        )
    }
}
