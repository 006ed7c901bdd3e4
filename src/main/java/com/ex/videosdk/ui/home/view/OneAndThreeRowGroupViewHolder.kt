/*
 * Group row that shows its albums through a MixedAlbumAdapter laid out by
 * BCHomeGroupOneAndThreeRowScrollLayoutManager, with no item decoration. Album clicks go from the
 * adapter's lambda into the base onAlbumClick. Null album lists become empty lists, so the adapter
 * drops any earlier rows. The header, the more link and the one-time list setup all come from the
 * base class.
 */
package com.ex.videosdk.ui.home.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ex.videosdk.R
import com.ex.videosdk.ui.home.adapter.MixedAlbumAdapter
import com.ex.videosdk.ui.home.model.BCAlbumItem
import com.ex.videosdk.ui.home.model.BCHomeSubGroupItem

class OneAndThreeRowGroupViewHolder(itemView: View) : HomeGroupViewHolder(itemView) {

    private val albumAdapter = MixedAlbumAdapter { item, pos -> onAlbumClick(item, pos) }
    override val adapter: MixedAlbumAdapter get() = albumAdapter
    override fun setAlbums(albums: List<BCAlbumItem>?) {
        adapter.setItems(albums ?: ArrayList())
    }
    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Also attaches itself and the adapter to albumList; setupAlbumList then assigns the same
        // layout manager and adapter a second time.
        return BCHomeGroupOneAndThreeRowScrollLayoutManager().also {
            albumList.layoutManager = it
            albumList.adapter = adapter
        }
    }
    override fun createItemDecoration(): RecyclerView.ItemDecoration? { return null }

    override fun onBindGroup(group: BCHomeSubGroupItem?) {
        super.onBindGroup(group)
    }

    override fun notifyMoreClick(group: BCHomeSubGroupItem?) {
        super.notifyMoreClick(group)
    }

    companion object Creator {
        fun create(parent: ViewGroup): OneAndThreeRowGroupViewHolder {
            // Inflated with attachToRoot false because the RecyclerView adds the item view itself.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.evs_home_group_album_list, parent, false)
            return OneAndThreeRowGroupViewHolder(view)
        }
    }
}
