/*
 * Spaces items of a row-major grid: each child's adapter position is split into row and column,
 * giving edge spacing to the outer columns, inner spacing between columns and top spacing to every
 * row after the first.
 */
package com.ex.videosdk.ui.home.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ex.videosdk.ext.view.dp2px

class AlbumGridItemDecoration(
    val spanCount: Int,
    val topSpacing: Int,
    val innerSpacing: Int,
    val edgeSpacing: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val lastCount = parent.adapter?.itemCount ?: 0
        if (lastCount == 0)return
        val position = parent.getChildAdapterPosition(view)
        // With spanCount 3, position 4 gives row 1, column 1, so left gets innerSpacing and top
        // gets topSpacing.
        val row = position / spanCount
        val column = position % spanCount
        if (column == 0) {
            outRect.left = edgeSpacing.dp2px
        } else {
            outRect.left = innerSpacing.dp2px
        }

        if (column == spanCount - 1) {
            outRect.right = edgeSpacing.dp2px
        }
        if (row > 0) {
            outRect.top = topSpacing.dp2px
        }

    }
}
