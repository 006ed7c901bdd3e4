/*
 * Shows SettingEntry rows built by SettingItemViewHolder and forwards a debounced row click to
 * onItemClick; the list changes only through submitItems, which sends range notifications rather
 * than a full refresh.
 */
package com.ex.videosdk.ui.me.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ex.videosdk.ext.view.clickNoRepeat
import app.settings.SettingEntry

class SettingListAdapter(
    val onItemClick: (SettingEntry) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<SettingEntry> = emptyList()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return SettingItemViewHolder.Creator.createViewHolder(parent)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val itemModel = items[position]
        if (holder is SettingItemViewHolder) {
            holder.bindItem(itemModel)
            // Rebinding resets the listener, so a recycled row reports the entry now at its
            // position.
            holder.itemView.clickNoRepeat { onItemClick(itemModel) }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Appending 2 new entries to 3 items inserts at (3, 2); replacing 3 items with 2 removes (0,
     * 3) and then inserts (0, 2), and an empty side sends no notification.
     */
    fun submitItems(newItems: List<SettingEntry>, append: Boolean = false) {
        if (append) {
            val originalSize = items.size
            val mutableList = items.toMutableList()
            mutableList.addAll(newItems)
            items = mutableList
            notifyItemRangeInserted(originalSize, newItems.size)
        } else {
            val oldSize = items.size
            items = newItems
            if (oldSize > 0) {
                notifyItemRangeRemoved(0, oldSize)
            }
            if (newItems.isNotEmpty()) {
                notifyItemRangeInserted(0, newItems.size)
            }
        }
    }
}
