/*
 * Horizontal-only layout manager. The first item sits alone after a leading edge padding, and
 * every later item is stacked in columns of three, top to bottom. onLayoutChildren lays out all
 * items at once and records the total contentWidth, which scrollHorizontallyBy uses to clamp
 * scrolling. The scroll distance is never stored; it is recovered from where the first child sits
 * relative to its unscrolled left edge.
 */
package com.ex.videosdk.ui.home.view

import androidx.recyclerview.widget.RecyclerView
import app.data.ScreenUtils
import kotlin.math.max
import kotlin.math.min

class BCHomeGroupOneAndThreeRowScrollLayoutManager : RecyclerView.LayoutManager() {

    private val edgePadding: Float = 16f
    private var rowSpacing: Float = 10f
    private var columnSpacing: Float = 12f
    /**
     * Right edge of the laid-out content plus trailing padding, in pixels. It is rebuilt on each
     * layout and read when scrolling.
     */
    private var contentWidth: Int = 0

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (itemCount == 0) {
            detachAndScrapAttachedViews(recycler)
            return
        }

        // Before scrapping, measures how far the content is scrolled as the first child's
        // unscrolled left minus its current left, e.g. 48 - (-152) = 200.
        val firstChild = getChildAt(0)
        val scrollOffset = if (firstChild != null) {
            paddingLeft + ScreenUtils.dpToPx(firstChild.context, edgePadding) - getDecoratedLeft(firstChild)
        } else 0
        detachAndScrapAttachedViews(recycler)
        layoutItems(recycler)
        // Re-applies that scroll after the fresh layout, capped at the new maximum so a shorter
        // list does not leave blank space at the end.
        val keptOffset = min(scrollOffset, max(0, contentWidth - width))
        if (keptOffset > 0) offsetChildrenHorizontal(-keptOffset)
    }

    private fun layoutItems(recycler: RecyclerView.Recycler) {
        if (itemCount == 0) return

        var currentLeft = paddingLeft
        contentWidth = 0

        for (index in 0 until itemCount) {
            val view = recycler.getViewForPosition(index)
            addView(view)
            measureChildWithMargins(view, 0, 0)

            val width = getDecoratedMeasuredWidth(view)
            val height = getDecoratedMeasuredHeight(view)

            // The first item gets the edge padding, is placed at top 0 and is followed by one
            // column gap.
            if (index == 0) {
                currentLeft += view.context?.let { ScreenUtils.dpToPx(it,edgePadding) }!!
                layoutDecorated(
                    view,
                    currentLeft,
                    0,
                    currentLeft + width,
                    height
                )
                contentWidth = currentLeft + width + view.context?.let { ScreenUtils.dpToPx(it,columnSpacing) }!! // Initial content width
                currentLeft += width + view.context?.let { ScreenUtils.dpToPx(it,columnSpacing)}!!

            } else {
                val groupIndex = index - 1 // Adjust index for group calculation
                val column = groupIndex % 3
                val row = groupIndex / 3
                val groupLeft = if (column == 0) currentLeft else currentLeft
                // Within a group the column value picks the vertical slot: with height 100 and a
                // 30 px gap, tops are paddingTop plus 0, 130 and 260.
                val top = paddingTop + column * (view.context?.let { height + ScreenUtils.dpToPx(it,rowSpacing)}!!)

                layoutDecorated(
                    view,
                    groupLeft,
                    top,
                    groupLeft + width,
                    top + height
                )

                contentWidth = max(contentWidth, groupLeft + width) // Update contentWidth based on farthest item's right edge

                // Only the third item of a group moves the next group right, so a trailing group
                // of one or two items still shares one column.
                if (column == 2) { // After layout last item in group
                    currentLeft = groupLeft + width + view.context?.let { ScreenUtils.dpToPx(it,columnSpacing)}!!
                }
            }
        }
        // Adds the trailing edge padding once, after the last item.
        if (itemCount > 0) {
            val lastRecyclerView = getChildAt(childCount - 1)
            lastRecyclerView?.context?.let { contentWidth += ScreenUtils.dpToPx(it,edgePadding) }
        }

    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        val availableWidth = width
        val viewportWidth = availableWidth
        val maxScrollOffset = max(0, contentWidth - viewportWidth)

        // Calculate the minimum allowed left edge based on edgePadding
        var firstChildLeftEdgePadding = paddingLeft
        if (childCount > 0) {
            val firstChild = getChildAt(0)!!
            firstChildLeftEdgePadding += firstChild.context?.let { ScreenUtils.dpToPx(it,edgePadding) }!!
        }
        // Equals the distance already scrolled, derived from the first child's position as in
        // onLayoutChildren.
        val minScrollOffset = if (childCount > 0) {
            val firstChild = getChildAt(0)!!
            firstChildLeftEdgePadding - getDecoratedLeft(firstChild)
        } else {
            // If no children, minScrollOffset should effectively be zero or more based on initial content.
            // This case handles being called before any children are laid out,
            // or if itemCount is 0.
            0
        }

        // Clamps dx to the remaining range: with contentWidth 1000, width 400 and 200 already
        // scrolled, dx 500 becomes 400 and dx -300 becomes -200.
        val scrolledBy = when {
            dx > 0 -> min(dx, maxScrollOffset - minScrollOffset)
            dx < 0 -> max(dx, -minScrollOffset)
            else -> 0
        }

        if (scrolledBy != 0) {
            offsetChildrenHorizontal(-scrolledBy)
        }
        return scrolledBy
    }

    override fun canScrollHorizontally(): Boolean = true

    override fun canScrollVertically(): Boolean = false
}
