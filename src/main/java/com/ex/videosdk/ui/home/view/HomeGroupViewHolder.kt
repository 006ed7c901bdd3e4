/*
 * Base holder for a home-screen group row: a title, a "more" link and a nested album list whose
 * adapter, layout manager and optional decoration come from subclasses. The outer adapter calls
 * bind with a group and a listener. bind stores both, sets up the list once through
 * setupAlbumList, fills the header from the group's flags, then passes the group's video_list to
 * setAlbums before calling the onBindGroup hook. Clicks on the more link and on albums go back
 * through notifyMoreClick and onAlbumClick to the listener, which is held only weakly.
 */
package com.ex.videosdk.ui.home.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ex.videosdk.R
import com.ex.videosdk.ui.home.adapter.AlbumHorizontalItemDecoration as SpacingItemDecoration
import com.ex.videosdk.ui.home.view.HomeGroupItemClickListener as BCHomeGroupListener
import com.ex.videosdk.ui.home.model.BCAlbumItem
import com.ex.videosdk.ui.home.model.BCHomeSubGroupItem
import java.lang.ref.WeakReference

abstract class HomeGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(R.id.tv_group_title)
    val moreView: TextView = itemView.findViewById(R.id.tv_group_more)
    val albumList: RecyclerView = itemView.findViewById(R.id.rv_album_list)

    /**
     * Runs after the three view fields above are assigned, so moreView already exists here; every
     * bind later replaces this listener.
     */
    init {
        initMoreClick()
    }

    // Set once the album list has its layout manager, decoration and adapter.
    var initialized = false
    /**
     * The group from the last bind; the more-link and album click handlers read it at click time.
     */
    var group: BCHomeSubGroupItem? = null
    /**
     * Weak, so the holder does not keep the listener alive; once the listener is collected or
     * cleared, clicks do nothing.
     */
    var listenerRef: WeakReference<BCHomeGroupListener?>? = null

    abstract val adapter: RecyclerView.Adapter<*>

    // The album adapter under its typed name; subclasses narrow the return type.
    open fun albumAdapter(): RecyclerView.Adapter<*> = adapter

    abstract fun setAlbums(albums: List<BCAlbumItem>?)

    abstract fun createItemDecoration(): RecyclerView.ItemDecoration?

    abstract fun createLayoutManager(): RecyclerView.LayoutManager

    fun initMoreClick() {
        moreView.setOnClickListener {
            notifyMoreClick(group)
        }
    }

    fun setupAlbumList() {
        // The guard sets up the list once per holder; without it each rebind would add another
        // item decoration and build a new layout manager.
        if (initialized) return
        albumList.layoutManager = createLayoutManager()
        createItemDecoration()?.let { albumList.addItemDecoration(it) }
        albumList.adapter = adapter
        initialized = true
    }

    fun clearListener() {
        listenerRef?.clear()
    }

    open fun bind(group: BCHomeSubGroupItem?, listener: BCHomeGroupListener?) {
        this.group = group
        this.listenerRef = WeakReference(listener)
        setupAlbumList()
        // Hidden only when the flag is exactly 0; a null group or any other value leaves the title
        // visible.
        titleView.visibility = if (group?.is_show_menu_name == 0) View.GONE else View.VISIBLE
        titleView.text = group?.menu_name.orEmpty()
        moreView.visibility = if (isJumpable(group)) View.VISIBLE else View.GONE

        // Falls back to the localized "more" text when the group is null or its jump_desc is null
        // or empty.
        val jumpText = if (group != null && !group.jump_desc.isNullOrEmpty()) {
            group.jump_desc
        } else {
            itemView.context.getString(R.string.more)
        }
        moreView.text = jumpText

        // Replaces the listener set in init on every bind and clears it for groups that are not
        // jumpable, so a recycled holder keeps no handler from an earlier group.
        moreView.setOnClickListener(
            if (isJumpable(group)) View.OnClickListener { notifyMoreClick(group) } else null
        )
        // A null group passes null here, which both subclasses shown turn into an empty list.
        setAlbums(group?.video_list)
        onBindGroup(group)
    }

    open fun onBindGroup(group: BCHomeSubGroupItem?) {

    }

    open fun isJumpable(group: BCHomeSubGroupItem?): Boolean {
        // Only a value of exactly 1 counts, so a null group is never jumpable.
        return group?.is_show_jump == 1
    }

    open fun notifyMoreClick(group: BCHomeSubGroupItem?) {
        // adapterPosition is this row's position in the outer list, not an album index.
        listenerRef?.get()?.onBCHomeGroupMoreClick(group, adapterPosition)
    }

    fun onAlbumClick(albumItem: BCAlbumItem, position: Int) {
        // position comes from the album adapter and is paired with the group from the last bind.
        listenerRef?.get()?.onBCHomeGroupAlbumItemClick(albumItem, group, position)
    }

    fun createHorizontalLayoutManager(spanCount: Int): GridLayoutManager {
        return GridLayoutManager(itemView.context, spanCount, RecyclerView.HORIZONTAL, false)
    }

    fun createVerticalLayoutManager(spanCount: Int): GridLayoutManager {
        return GridLayoutManager(itemView.context, spanCount, RecyclerView.VERTICAL, false)
    }

    fun createSpacingDecoration(
        spanCount: Int,
        verticalSpacingDp: Int,
        horizontalSpacingDp: Int,
        edgeSpacingDp: Int
    ): SpacingItemDecoration {
        return SpacingItemDecoration(spanCount, verticalSpacingDp, horizontalSpacingDp, edgeSpacingDp)
    }
}
