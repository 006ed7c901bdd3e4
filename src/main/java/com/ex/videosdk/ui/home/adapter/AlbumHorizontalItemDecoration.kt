/*
 * Spaces items of a column-major grid, where positions fill down each column before moving right,
 * as in a horizontally scrolling grid.
 */
package com.ex.videosdk.ui.home.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ex.videosdk.ext.view.dp2px

class AlbumHorizontalItemDecoration(
    val spanCount: Int,
    val topSpacing: Int,
    val innerSpacing: Int,
    val edgeSpacing: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val lastCount = parent.adapter?.itemCount ?: 0
        if (lastCount == 0) return
        val position = parent.getChildAdapterPosition(view)
        val row = position % spanCount
        val column = position / spanCount
        // Column count rounded up: with 7 items and spanCount 2 there are 4 columns, and position
        // 6 lands in row 0, column 3, so it gets innerSpacing on the left and edgeSpacing on the
        // right.
        val allColumn = (lastCount + spanCount - 1) / spanCount
        if (column == 0) {
            outRect.left = edgeSpacing.dp2px
        } else {
            outRect.left = innerSpacing.dp2px
        }

        if (column == allColumn - 1) {
            outRect.right = edgeSpacing.dp2px
        }
        if (row > 0) {
            outRect.top = topSpacing.dp2px
        }

    }
}
