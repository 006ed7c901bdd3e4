/*
 * Group row that shows its albums in a single horizontal line through an AlbumThreeColumnAdapter.
 * Spacing comes from the shared spacing decoration. Album clicks go from the adapter's lambda into
 * the base onAlbumClick. The header, the more link and the one-time list setup all come from the
 * base class.
 */
package com.ex.videosdk.ui.home.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ex.videosdk.R
import com.ex.videosdk.ui.home.adapter.AlbumThreeColumnAdapter
import com.ex.videosdk.ui.home.model.BCAlbumItem
import com.ex.videosdk.ui.home.model.BCHomeSubGroupItem

class VerticalGridGroupViewHolder(itemView: View) : HomeGroupViewHolder(itemView) {

    private val albumAdapter = AlbumThreeColumnAdapter { item, pos -> onAlbumClick(item, pos) }
    override val adapter: AlbumThreeColumnAdapter get() = albumAdapter
    override fun setAlbums(albums: List<BCAlbumItem>?) {
        adapter.setItems(albums ?: ArrayList())
    }
    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        // Arguments in order: span count 1, vertical spacing 0, horizontal spacing 8 and edge
        // spacing 16.
        return createSpacingDecoration(1, 0, 8, 16)
    }
    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // One span in a horizontal GridLayoutManager, so all albums sit in one scrolling row.
        return createHorizontalLayoutManager(1)
    }

    override fun onBindGroup(group: BCHomeSubGroupItem?) {
        super.onBindGroup(group)
    }

    override fun notifyMoreClick(group: BCHomeSubGroupItem?) {
        super.notifyMoreClick(group)
    }

    companion object Creator {
        fun create(parent: ViewGroup): VerticalGridGroupViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.evs_home_group_album_list, parent, false)
            return VerticalGridGroupViewHolder(view)
        }
    }
}
