/*
 * Holds the order rows shown by a RecyclerView, either appending a page or replacing everything
 * with precise range notices, and binds each row through an OrderListViewHolder made by its
 * factory.
 */
package com.ex.videosdk.ui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ex.videosdk.bean.order.OrderListItemBeanV2

class OrderListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // 数据列表
    private var items: List<OrderListItemBeanV2> = emptyList()

    /**
     * 更新数据列表
     * @param newItems 新的数据列表
     * @param isLoadMore 是否加载更多（true表示追加数据，false表示替换数据）
     */
    fun updateItems(newItems: List<OrderListItemBeanV2>, isLoadMore: Boolean = false) {
        if (isLoadMore) {
            // 加载更多：追加数据
            val startPosition = items.size
            // A new mutable copy is built, leaving the previous list object unchanged; the insert
            // notice starts at the old size, so 20 old rows plus 10 new notify positions 20 to 29.
            items = items.toMutableList().apply {
                addAll(newItems)
            }
            notifyItemRangeInserted(startPosition, newItems.size)
        } else {
            // 刷新：替换数据
            val oldSize = items.size
            // The given list is stored itself, not copied; the remove and insert notices below are
            // skipped for empty ranges.
            items = newItems
            if (oldSize > 0) {
                notifyItemRangeRemoved(0, oldSize)
            }
            if (newItems.isNotEmpty()) {
                notifyItemRangeInserted(0, newItems.size)
            }
        }
    }

    override fun getItemCount(): Int = items.size


    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        if (holder is OrderListViewHolder) holder.bind(item)
    }

    /**
     * viewType is ignored, so every row uses the same holder and layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = OrderListViewHolder.factory.create(parent)
}
