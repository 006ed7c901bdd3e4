/*
 * Gives each grid cell offsets so that neighbouring columns share the horizontal spacing evenly;
 * with includeEdge the outer sides, top row and bottoms also get spacing, without it only the gaps
 * between cells do.
 */
package com.ex.videosdk.ui.adapter

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
    private var spanCount: Int,
    private var spacing: Int,
    private var includeEdge: Boolean
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // With spanCount 0 or less the position itself is used as the column, and the branches
        // below then give full side spacing with includeEdge or none without it.
        val column = if (spanCount > 0) position % spanCount else position
        if (includeEdge) {
            if (spanCount > 0) {
                // Adjacent cells always sum to spacing: spanCount 3, spacing 30 gives left/right
                // 30/10, 20/20 and 10/30 for columns 0, 1 and 2.
                outRect.left = spacing - column * spacing / spanCount // 左侧间距
                outRect.right = (column + 1) * spacing / spanCount // 右侧间距
            } else {
                outRect.right = spacing
                outRect.left = spacing
            }
            if (position < spanCount) { // 顶部间距
                outRect.top = spacing
            }
            outRect.bottom = spacing // 底部间距
        } else {
            if (spanCount > 0) {
                outRect.left = column * spacing / spanCount // 左侧间距
                // Outer sides get 0 here: spanCount 3, spacing 30 gives 0/20, 10/10 and 20/0, so
                // each inner gap is still 30.
                outRect.right = spacing - (column + 1) * spacing / spanCount // 右侧间距
            } else {
                outRect.left = 0
                outRect.right = 0
            }
            if (position >= spanCount) { // 顶部间距
                outRect.top = spacing
            }
        }
    }
}
