/*
 * Group view holder that shows albums in a two-span horizontal grid. setAlbums reorders the
 * incoming list before it reaches the AlbumThreeColumnAdapter. Item clicks go to the inherited
 * onAlbumClick with the item and its position.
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

class AlbumHorizontalListViewHolder(itemView: View) : HomeGroupViewHolder(itemView) {


    companion object {
        fun create(parent: ViewGroup): AlbumHorizontalListViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.evs_home_group_album_list, parent, false)
            return AlbumHorizontalListViewHolder(view)
        }
    }
    override val adapter = AlbumThreeColumnAdapter { item, position ->
        onAlbumClick(item, position)
    }


    // Bind新数据
    override fun setAlbums(list: List<BCAlbumItem>?) {
        // A null list is treated as empty, which clears the adapter.
        val sourceList = list ?: emptyList()
        val normalizedList = ArrayList<BCAlbumItem>()
        val itemCount = sourceList.size
        if (itemCount > 0) {
            val columns = 2
            // Ceiling division: 5 items over 2 columns gives 3 rows.
            val rows = (itemCount + columns - 1) / columns

            for (row in 0 until rows) {
                for (column in 0 until columns) {
                    // Reads the source column-major. With 5 items and 3 rows the output is indices
                    // 0, 3, 1, 4, 2, so the first half alternates with the second half and slots
                    // past the end are skipped.
                    val index = column * rows + row
                    if (index < itemCount) {
                        normalizedList.add(sourceList[index])
                    }
                }
            }
        }

        albumAdapter().setItems(normalizedList)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return createSpacingDecoration(2, 6, 8, 16)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return createHorizontalLayoutManager(spanCount = 2)
    }

    override fun albumAdapter(): AlbumThreeColumnAdapter {
        return adapter
    }

    override fun onBindGroup(item: BCHomeSubGroupItem?) {
        super.onBindGroup(item)
    }

}
