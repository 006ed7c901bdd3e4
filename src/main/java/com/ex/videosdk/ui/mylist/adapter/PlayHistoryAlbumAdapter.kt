/*
 * Lists album rows through VerticalAlbumViewHolder2 and can switch into a selection mode. Every
 * data change goes through updateItems, which copies the incoming list, replaces the selected id
 * set and notifies only the ranges that need it. If each position keeps its video_id, a
 * payload-only notification lets the payload overload of onBindViewHolder redraw just the check
 * state. A null selectedIds is normal mode, and any set, empty included, turns selection mode on.
 */
package com.ex.videosdk.ui.mylist.adapter

import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ui.home.model.BCAlbumItem
import com.ex.videosdk.ui.home.view.VerticalAlbumViewHolder2

class PlayHistoryAlbumAdapter(

    val onItemClick: ((BCAlbumItem, Int, Boolean) -> Unit)?

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // ✅ 选中集合（null 表示普通模式）
    private var selectedIds: Set<Int>? = null

    // ✅ 内部存储
    private var items: MutableList<BCAlbumItem> = mutableListOf()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder  = VerticalAlbumViewHolder2.factory.create(parent)

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        // Payloads come only from updateItems when the ids are unchanged. Any other payload here,
        // or a holder that is not a VerticalAlbumViewHolder2, ends in bindItem.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            bindItem(holder, position)
        } else {
            val data = items[position]
            when (holder) {
                is VerticalAlbumViewHolder2 ->
                    if (payloads.contains(PAYLOAD_SELECTION_CHANGED)) {
                        // The first argument is whether selection mode is on, and the second is
                        // whether this row's id is in the set; in normal mode both are false.
                        holder.setCheckState(selectedIds != null,
                            selectedIds?.contains(data.video_id) == true)
                        // The early return skips bindItem, so the click lambda from the previous
                        // full bind stays attached.
                        return
                    }
            }
            bindItem(holder, position)
        }
    }

    /**
     * ✅ 数据更新方法：ID 未变化时只刷新选中状态
     */
    fun updateItems(
        newItems: List<BCAlbumItem>, newSelectedIds: Set<Int>?
    ) {
        // ✅ 步骤1：快速比较（只比对 ID）
        val isDataSame = when {
            items.size != newItems.size      -> false
            else      ->
                items.indices.all {
                    // Order matters, so [1, 2] against [2, 1] is not the same data. Empty old and
                    // new lists pass this check but skip the payload case because newSize is 0.
                    items[it].video_id == newItems[it].video_id// 直接 ID 比对
                }
        }

        // ✅ 步骤2：更新状态
        selectedIds = newSelectedIds

        val oldSize = items.size

        // ✅ 步骤3：更新数据
        items =   newItems.toMutableList()
        val newSize = items.size

        // ✅ 步骤4：增量更新
        when {
            // 情况1：数据相同，只更新选择状态（用 Payload）
            isDataSame && newSize > 0 ->
                notifyItemRangeChanged(0, newSize, PAYLOAD_SELECTION_CHANGED)

            // 情况2：数据缩小
            newSize < oldSize ->
                {
                    // Shrinking from 4 items to 1 notifies changed(0, 1) and removed(1, 3).
                    notifyItemRangeChanged(0, newSize)
                    notifyItemRangeRemoved(newSize, oldSize - newSize)
                }

            // 情况3：数据增大
            newSize > oldSize ->
                {
                    // Growing from 3 items to 5 notifies changed(0, 3) and inserted(3, 2).
                    notifyItemRangeChanged(0, oldSize)
                    notifyItemRangeInserted(oldSize, newSize - oldSize)
                }

            // 情况4：其他情况（通用更新）
            else  ->
                notifyItemRangeChanged(0, newSize)
        }
    }

    companion object {
        private const val PAYLOAD_SELECTION_CHANGED = "payload_selection_changed"
    }

    private fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val data = items[position]
        when (holder) {
            is VerticalAlbumViewHolder2 -> {

                // mCheck stays null outside selection mode, and gradientColor is parsed anew on
                // each bind.
                holder.bind(data,
                    showDesc = true,
                    mCollect = true,
                    hideGradient = true,
                    mCheck = selectedIds?.contains(data.video_id),
                    gradientColor = Color.parseColor("#A2A5B5"))

                // The lambda captures data and position from this bind, while whether selection
                // mode is on is checked at click time.
                holder.itemView.clickNoRepeat {
                    onItemClick?.invoke(data, position, selectedIds != null)
                }
            }



        }
    }
}
