/*
 * Supplies a fresh AdapterEpisodePageNum backed by a new, empty mutable list on each call.
 */
package com.ex.videosdk.ui.activity

import com.ex.videosdk.ui.adapter.dialog.AdapterEpisodePageNum

internal object EpisodePageAdapterFactory : () -> AdapterEpisodePageNum {
    override fun invoke(): AdapterEpisodePageNum = AdapterEpisodePageNum(mutableListOf())
}
