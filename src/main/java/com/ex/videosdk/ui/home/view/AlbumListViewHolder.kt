/*
 * Group view holder that lays albums out in a vertical two-span grid with a spacing decoration.
 * setAlbums passes the list to AlbumHalfWidthAdapter unchanged, and item clicks go to the
 * inherited onAlbumClick.
 */
package com.ex.videosdk.ui.home.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ex.videosdk.R
import com.ex.videosdk.ui.home.adapter.AlbumHalfWidthAdapter
import com.ex.videosdk.ui.home.adapter.AlbumGridItemDecoration as GridSpacingItemDecoration
import com.ex.videosdk.ui.home.model.BCAlbumItem
import com.ex.videosdk.ui.home.model.BCHomeSubGroupItem

class AlbumListViewHolder(itemView: View) : HomeGroupViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup): AlbumListViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.evs_home_group_album_list, parent, false)
            return AlbumListViewHolder(view)
        }
    }

    /**
     * Built once per holder; each click forwards the item and its adapter position to
     * onAlbumClick.
     */
    override val adapter = AlbumHalfWidthAdapter { item, position ->
        onAlbumClick(item, position)
    }


    // Bind新数据
    override fun setAlbums(list: List<BCAlbumItem>?) {
        // A null list becomes an empty one, so the adapter is cleared rather than left with old
        // items.
        val albumList = list ?: ArrayList()
        albumAdapter().setItems(albumList)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return GridSpacingItemDecoration(2, 6, 8, 16)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return createVerticalLayoutManager(spanCount = 2)
    }

    override fun albumAdapter(): AlbumHalfWidthAdapter = adapter

    override fun onBindGroup(item: BCHomeSubGroupItem?) {
        super.onBindGroup(item)
    }
}
