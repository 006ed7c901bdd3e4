/*
 * Lets child 0 scroll along the same axis as a ViewPager2 held among its own children, by choosing
 * during interception whether parents may intercept. Once a move passes touch slop, a gesture
 * across the pager's axis releases the parents. A gesture along the axis keeps them blocked while
 * child 0 can still scroll that way. Otherwise it releases them and intercepts the gesture itself.
 */
package com.ex.videosdk.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.absoluteValue

class EnableNestedScrollableHost @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()
    private var initialX = 0f
    private var initialY = 0f

    private var parentViewPager: ViewPager2? = null


    /**
     * The delta is finger movement, so its sign is flipped to get scroll direction: dx = +30 asks
     * whether child 0 can scroll toward -30, the start. Orientation 0 and 1 match ViewPager2's
     * horizontal and vertical constants.
     */
    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        val direction = -delta.toInt()
        return when (orientation) {
            0 -> getChildAt(0).canScrollHorizontally(direction)
            1 -> getChildAt(0).canScrollVertically(direction)
            else -> throw IllegalArgumentException()
        }
    }

    private fun handleInterceptTouchEvent(ev: MotionEvent): Boolean {
        // With no ViewPager2 found, nothing is intercepted and no request is made.
        val orientation = parentViewPager?.orientation ?: return false

        if (ev.action == MotionEvent.ACTION_DOWN) {
            initialX = ev.x
            initialY = ev.y
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            val dx = ev.x - initialX
            val dy = ev.y - initialY
            val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

            // assuming ViewPager2 touch-slop is 2x touch-slop of child
            val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
            val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f

            // Movement along the pager's axis is halved first. For a horizontal pager with slop
            // 16, dx 40 and dy 30 scale to 20 and 30. Both pass slop and the vertical is larger,
            // so the gesture counts as perpendicular.
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    // Gesture is perpendicular, allow all parents to intercept
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // Gesture is parallel, query child if movement in that direction is possible
                    if (canChildScroll(orientation, if (isVpHorizontal) dx else dy)) {
                        // Child can scroll, disallow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        // Child cannot scroll, allow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(false)
                        return true
                    }
                }
            }
        }

        return false
    }

    /**
     * Runs only when inflated from XML, and then throws unless a ViewPager2 child exists; when
     * built in code, onViewAdded supplies the first ViewPager2 added.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()
        parentViewPager = (0 until childCount)
            .map { getChildAt(it) }
            .find { it is ViewPager2 } as? ViewPager2
            ?: throw IllegalStateException("The root child of ViewPager2Container must contains a ViewPager2" )
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        if (child is ViewPager2 && parentViewPager == null) parentViewPager = child
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
       return handleInterceptTouchEvent(ev)
    }


}
