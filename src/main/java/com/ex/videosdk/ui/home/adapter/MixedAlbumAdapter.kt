/*
 * Shows album items in two layouts chosen by position: the item at position 0 uses the vertical
 * card bound through VerticalAlbumViewHolder2, and every later item uses the horizontal card bound
 * through VerticalAlbumViewHolder. Sizes scale from a 375-wide reference against the screen width
 * via ScreenUtils, and clicks report the item and its position.
 */
package com.ex.videosdk.ui.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.data.ScreenUtils
import com.ex.videosdk.R
import com.ex.videosdk.ui.home.model.BCAlbumItem
import com.ex.videosdk.ui.home.view.AlbumItemViewHolder
import com.ex.videosdk.ui.home.view.VerticalAlbumViewHolder
import com.ex.videosdk.ui.home.view.VerticalAlbumViewHolder2

class MixedAlbumAdapter(
    private val onItemClick: ((BCAlbumItem, Int) -> Unit)?
) : RecyclerView.Adapter<AlbumItemViewHolder>() {

    private var items: List<BCAlbumItem> = emptyList()

    fun setItems(list: List<BCAlbumItem>?) {
        items = list ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumItemViewHolder {
        if (viewType == 0) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.evs_home_group_vertical_album_item, parent, false)
            val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
            // On a 750-pixel screen the card width passed to getScaledSize is 750 / 375 * 144 =
            // 288.
            val screenWidth = ScreenUtils.getScreenWidth(parent.context).toInt()
            layoutParams.width = ScreenUtils.getScaledSize(
                parent.context,
                screenWidth / 375f * 144f
            )
            itemView.layoutParams = layoutParams

            return VerticalAlbumViewHolder2(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.evs_home_group_horizontal_album_item, parent, false)
            val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
            val screenWidth = ScreenUtils.getScreenWidth(parent.context).toInt()
            // On a 750-pixel screen the values passed to getScaledSize are 219 * 2 = 438 wide and
            // 72 * 2 = 144 tall.
            val width = ScreenUtils.getScaledSize(parent.context, 219 * (screenWidth / 375f))
            val height = ScreenUtils.getScaledSize(parent.context, 72 * (screenWidth / 375f))
            layoutParams.width = width
            layoutParams.height = height
            itemView.layoutParams = layoutParams
            return VerticalAlbumViewHolder(itemView)
        }
    }

    override fun onBindViewHolder(holder: AlbumItemViewHolder, position: Int) {
        bindItem(holder, position)
    }

    open fun bindItem(holder: AlbumItemViewHolder, position: Int) {
        val item = items[position]
        // The holder type follows the view type, so the branch taken matches the layout inflated
        // for this position.
        if (holder is VerticalAlbumViewHolder2) {
            // 垂直
            holder.bind(
                item, position,
                isShowPlayCount = true,
                tags = item.tag_list.joinToString(" ")
            )
        } else if (holder is VerticalAlbumViewHolder) {
            // 水平
            holder.bindAlbum(
                video = item,
                position = position,
                baseTagSize = 0.5f,
                showNewTag = true,
                newTagSize = 0.75f
            )
        }
        // 设置点击事件
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item, position)
        }
    }

    /**
     * Returning the position makes viewType 0 only for the first item, so onCreateViewHolder gives
     * position 0 the vertical layout and all other positions the horizontal one.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
