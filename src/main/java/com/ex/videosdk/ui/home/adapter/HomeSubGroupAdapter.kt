/*
 * Shows the home page's second-level menu groups as a list, one row per BCHomeSubGroupItem, and
 * picks each row's layout from the item's style_type. Callers hand in the whole list through
 * setItems and the click and page listeners through their setters. Listeners are only read in
 * onBindViewHolder, so a listener set after rows are bound reaches those rows only when they are
 * bound again, for example after refresh. When a HomeGroupViewHolder is recycled, its listeners
 * are cleared.
 */
package com.ex.videosdk.ui.home.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ex.videosdk.ui.home.model.BCHomeSubGroupItem
import com.ex.videosdk.ui.home.view.AlbumListViewHolder
import com.ex.videosdk.ui.home.view.VerticalGridGroupViewHolder as GridAlbumListViewHolder
import com.ex.videosdk.ui.home.view.HomeBannerClickListener
import com.ex.videosdk.ui.home.view.HomeBannerPageListener
import com.ex.videosdk.ui.home.view.HomeBannerViewHolder
import com.ex.videosdk.ui.home.view.HomeGroupViewHolder
import com.ex.videosdk.ui.home.view.HomeGroupItemClickListener as HomeSubItemListener
import com.ex.videosdk.ui.home.view.OneAndThreeRowGroupViewHolder
import com.ex.videosdk.ui.home.view.AlbumHorizontalListViewHolder as TwoRowGroupViewHolder

/**
 * 首页二级 菜单列表
 */
class HomeSubGroupAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * setItems stores the caller's list itself, not a copy, so later edits to that list show only
     * after refresh.
     */
    private var items: List<BCHomeSubGroupItem> = emptyList()
    private var videoListener: HomeBannerClickListener? = null
    private var albumListener: HomeBannerPageListener? = null
    private var subItemListener: HomeSubItemListener? = null


    fun setAlbumListener(listener: HomeBannerPageListener?) {
        this.albumListener = listener
    }

    override fun getItemCount() = items.size
    /**
     * The view type is the raw style_type; for example, style_type 3 makes onCreateViewHolder
     * build a OneAndThreeRowGroupViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return item.style_type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Banner rows get only the item's video_list. Every other holder type gets the whole item
        // plus subItemListener.
        if (holder is HomeBannerViewHolder) {
            // Only the first banner gets the page listener
            if (position == 0) {
                holder.bind(item.video_list, videoListener, albumListener)
            } else {
                holder.bind(item.video_list, videoListener, null)
            }
        } else if (holder is TwoRowGroupViewHolder) {
            holder.bind(item, subItemListener)
        } else if (holder is GridAlbumListViewHolder) {
            holder.bind(item, subItemListener)
        } else if (holder is OneAndThreeRowGroupViewHolder) {
            holder.bind(item, subItemListener)
        } else if (holder is AlbumListViewHolder) {
            holder.bind(item, subItemListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Types 1 to 5 each map to one holder. Any other value, including the default style_type
        // 0, falls back to the two-row holder.
        return when (viewType) {
            1 -> HomeBannerViewHolder.create(parent)
            2 -> GridAlbumListViewHolder.create(parent)
            3 -> OneAndThreeRowGroupViewHolder.create(parent)
            4 -> TwoRowGroupViewHolder.create(parent)
            5 -> AlbumListViewHolder.create(parent)
            else -> TwoRowGroupViewHolder.create(parent)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // The base call runs first, then the listeners are dropped from holders that are
        // HomeGroupViewHolder.
        super.onViewRecycled(holder)
        if (holder is HomeGroupViewHolder) {
            holder.clearListener()
        }

    }

    fun setVideoListener(listener: HomeBannerClickListener?) {
        this.videoListener = listener
    }

    fun setSubItemListener(listener: HomeSubItemListener?) {
        this.subItemListener = listener
    }


    /**
     * Rebinds every row without changing the data, which is how listener changes reach rows that
     * are already bound.
     */
    fun refresh() {
        notifyDataSetChanged()
    }

    fun setItems(newItems: List<BCHomeSubGroupItem>) {
        // The whole list is swapped and every row is rebound; there is no per-item diffing.
        items = newItems
        notifyDataSetChanged()
    }
}
