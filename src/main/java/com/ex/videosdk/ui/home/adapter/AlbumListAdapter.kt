/*
 * Binds a growable list of album items to VerticalAlbumViewHolder2 holders made by its factory,
 * and reports clicks with the item and its position.
 */
package com.ex.videosdk.ui.home.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ui.home.model.BCAlbumItem
import com.ex.videosdk.ui.home.view.VerticalAlbumViewHolder2

class AlbumListAdapter(
    private val onItemClick: ((BCAlbumItem, Int) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned copy of the items: setItems replaces its contents and addItems appends, and both
     * redraw the whole list.
     */
    private val items = mutableListOf<BCAlbumItem>()
    /**
     * Only read, never changed in this class, so every bind gets isViewStyle3 true.
     */
    private var viewStyle = 3

    fun setItems(newItems: List<BCAlbumItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun addItems(newItems: List<BCAlbumItem>) {
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VerticalAlbumViewHolder2.factory.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound and get no click handler.
        if (holder is VerticalAlbumViewHolder2) {
            val item = items[position]
            val isViewStyle3 = viewStyle == 3

            holder.bind(
                bcAlbumItem = item,
                isShowPlayCount = true,
                viewCount = item.getViewCount(),
                isViewStyle3 = isViewStyle3,
            )

            // 设置点击事件
            holder.itemView.clickNoRepeat {
                // Passes on the position this holder had when it was bound.
                onItemClick?.invoke(item, position)
            }
        }
    }
}
