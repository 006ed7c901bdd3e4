/*
 * Shows album items in cards sized to half the screen width less a margin, binding each through
 * VerticalAlbumViewHolder2 in its style-3 form with play count shown, and reports clicks with the
 * item and its position.
 */
package com.ex.videosdk.ui.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ex.videosdk.R
import com.ex.videosdk.ext.view.dp2px
import com.ex.videosdk.ui.home.model.BCAlbumItem
import com.ex.videosdk.ui.home.view.VerticalAlbumViewHolder2

class AlbumHalfWidthAdapter(
    private val onItemClick: ((BCAlbumItem, Int) -> Unit)?
) : RecyclerView.Adapter<VerticalAlbumViewHolder2>() {

    private var items: List<BCAlbumItem> = emptyList()

    /**
     * Keeps the given list itself rather than a copy; null becomes an empty list, and the whole
     * list is redrawn.
     */
    fun setItems(list: List<BCAlbumItem>?) {
        items = list ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VerticalAlbumViewHolder2 {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.evs_home_group_vertical_album_item, parent, false)
        val layoutParams = itemView.layoutParams
        // For a 1080-pixel-wide screen where 40.dp2px yields 120, each card is (1080 - 120) / 2 =
        // 480 pixels wide.
        layoutParams.width = ((parent.context.resources.displayMetrics.widthPixels - 40.dp2px) / 2f).toInt()
        itemView.layoutParams = layoutParams

        return VerticalAlbumViewHolder2(itemView)
    }

    override fun onBindViewHolder(holder: VerticalAlbumViewHolder2, position: Int) {
        bindItem(holder, position)
    }

    fun bindItem(holder: VerticalAlbumViewHolder2, position: Int) {
        val item = items[position]
        holder.bind(item, -1, isShowPlayCount = true, viewCount = item.getViewCount(), isViewStyle3 = true)
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item, position)
        }
    }
}
