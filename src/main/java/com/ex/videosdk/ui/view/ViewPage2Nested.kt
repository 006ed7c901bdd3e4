/*
 * Wraps a ViewPager2 and filters the touch stream before its children see it, so paging can be
 * blocked by direction and by scroll position. dispatchTouchEvent records the gesture start on
 * DOWN. On MOVE it compares the inner RecyclerView's scroll offset with the limits set through the
 * set*Control and update*Limit methods, and it may swallow the event. Once per gesture it also
 * sends a copy of the first event past the slop, with the travel clamped to the slop.
 * onFinishInflate must find the ViewPager2 for orientation and setScrollEnabled to work.
 */
package com.ex.videosdk.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import event.EventCenter
import kotlin.math.abs

class ViewPage2Nested : LinearLayout {
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)
    constructor(context: Context) : this(context, null)


    /**
     * Set only by onFinishInflate. While it is null, the orientation test treats the pager as
     * vertical and setScrollEnabled has no effect.
     */
    private var mViewPager2: ViewPager2? = null

    var mInitialTouchX = -1f  // 初始触摸点的X坐标
    var mInitialTouchY = -1f  // 初始触摸点的Y坐标

    /**
     * The last point accepted by the MOVE checks, with -1 meaning no active gesture. It advances
     * only when a move passes the checks without being swallowed, so moveX and moveY measure from
     * the last accepted point, not from the previous event.
     */
    private var mLastTouchX = -1f
    private var mLastTouchY = -1f

    /**
     * Each direction pairs an enable flag with a limit, where MIN_VALUE or MAX_VALUE means no
     * limit. A direction is enforced only when its flag is false and its limit differs from that
     * sentinel.
     */
    private var _canScrollUp = true
    private var _scrollTopLimit = Int.MIN_VALUE
    private var _canScrollDown = true
    private var _scrollBottomLimit = Int.MAX_VALUE
    private var _canScrollLeft = true
    private var _scrollLeftLimit = Int.MIN_VALUE
    private var _canScrollRight = true
    private var _scrollRightLimit = Int.MAX_VALUE

    /**
     * True from DOWN until the clamped copy is sent or the gesture ends, so at most one copy is
     * sent per gesture.
     */
    var splitFlag = false

    /**
     * Reads RecyclerView's private mTouchSlop field by reflection on every call, with no caching.
     * If the field is absent, getDeclaredField throws NoSuchFieldException, which nothing here
     * catches.
     */
    fun getRecyclerViewTouchSlop(recyclerView: RecyclerView): Int =
        RecyclerView::class.java.getDeclaredField("mTouchSlop").let {
            it.isAccessible = true
            it.get(recyclerView) as Int
        }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let { event ->
            // 记录初始触摸点
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    mInitialTouchX = event.x
                    mInitialTouchY = event.y
                    mLastTouchX = event.x
                    mLastTouchY = event.y

                    splitFlag = true
                }

                MotionEvent.ACTION_MOVE -> {
                    // 处理滚动控制事件拦截逻辑
                    if (mInitialTouchX >= 0 && mInitialTouchY >= 0 && mLastTouchX >= 0 && mLastTouchY >= 0) {
                        val recyclerView = searchRecyclerView(this)
                        if (recyclerView != null){
                            val deltaX = ev.x - mInitialTouchX
                            val deltaY = ev.y - mInitialTouchY
                            val absDeltaX = abs(deltaX)
                            val absDeltaY = abs(deltaY)
                            val slop = getRecyclerViewTouchSlop(recyclerView)

                            val moveX = ev.x - mLastTouchX
                            val moveY = ev.y - mLastTouchY

                            val conditionShouldIntercept = absDeltaX > slop || absDeltaY > slop
                            // Only up and down locks with a real limit count here. Horizontal
                            // locks never switch the test to per-move checking.
                            val conditionAlreadyIntercepted =
                                (!_canScrollUp && _scrollTopLimit != Int.MIN_VALUE) ||
                                        (!_canScrollDown && _scrollBottomLimit != Int.MAX_VALUE)


                            // With a vertical lock active, any movement since the last accepted
                            // point is checked. Otherwise checking waits until total travel from
                            // the start exceeds the slop.
                            if (if (conditionAlreadyIntercepted) (abs(
                                    moveX
                                ) > 0 || abs(moveY) > 0) else conditionShouldIntercept
                            ) {
                                val currentScroll: Int
                                if ((mViewPager2?.orientation
                                        ?: ViewPager2.ORIENTATION_VERTICAL) == ViewPager2.ORIENTATION_VERTICAL
                                ) {
                                    currentScroll = recyclerView.computeVerticalScrollOffset()

                                    // Example: with topLimit 300, offset 250 and moveY -5, 250 <=
                                    // 300 holds, so the event is consumed and never reaches the
                                    // children. A negative topLimit blocks upward moves at any
                                    // offset.
                                    if (moveY < 0 && !_canScrollUp) {
                                        if (_scrollTopLimit != Int.MIN_VALUE) {
                                            val breachesTopLimit =
                                                _scrollTopLimit < 0 || currentScroll <= _scrollTopLimit
                                            if (breachesTopLimit) {
                                                // Returning here skips updating mLastTouchX and
                                                // mLastTouchY, so the next move is still measured
                                                // from the last accepted point.
                                                return true
                                            }
                                        }
                                    }
                                    // Example: with bottomLimit 500, offset 520 and moveY +4, 520
                                    // >= 500 holds, so the move is consumed.
                                    if (moveY > 0 && !_canScrollDown) {
                                        if (_scrollBottomLimit != Int.MAX_VALUE) {
                                            val breachesBottomLimit =
                                                _scrollBottomLimit < 0 || currentScroll >= _scrollBottomLimit
                                            if (breachesBottomLimit) {
                                                return true
                                            }
                                        }
                                    }

                                } else {
                                    currentScroll = recyclerView.computeHorizontalScrollOffset()
                                    // Unlike the vertical branch, a negative left or right limit
                                    // has no special meaning here; the limit is compared with the
                                    // offset directly.
                                    if (moveX < 0 && !_canScrollLeft) {
                                        if (_scrollLeftLimit != Int.MIN_VALUE) {
                                            val breachesLeftLimit =
                                                currentScroll <= _scrollLeftLimit
                                            if (breachesLeftLimit) return true
                                        }
                                    }
                                    if (moveX > 0 && !_canScrollRight) {
                                        if (_scrollRightLimit != Int.MAX_VALUE) {
                                            val breachesRightLimit =
                                                currentScroll >= _scrollRightLimit
                                            if (breachesRightLimit) return true
                                        }
                                    }
                                }
                                mLastTouchX = ev.x
                                mLastTouchY = ev.y
                            }

                        }
                    }
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    // Clearing splitFlag here also stops the later slop check from sending a copy
                    // for UP or CANCEL. Against the reset -1 start, those events would otherwise
                    // look like large travel.
                    splitFlag = false
                    mInitialTouchX = -1f
                    mInitialTouchY = -1f
                    mLastTouchX = -1f
                    mLastTouchY = -1f
                }
            }

            // 处理禁止滑动事件拦截逻辑
            if (EventCenter.appViewModel.isDisableScroll) {
                // 禁止父容器拦截事件
                parent.requestDisallowInterceptTouchEvent(true)
            } else {
                // While input is disabled on the ViewPager2, every event is consumed here, so no
                // child receives it.
                if (mViewPager2?.isUserInputEnabled == false) {
                    return true
                }
                val recyclerView = searchRecyclerView(this)
                recyclerView?.let {
                    // 系统定义的滑动阈值
                    val touchSlop = getRecyclerViewTouchSlop(recyclerView)
                    // 判断移动是否超过阈值
                    if (abs(event.x - mInitialTouchX) > touchSlop || abs(event.y - mInitialTouchY) > touchSlop) {
                        // 如果flag为true 分发坐标修正后的超过阈值的事件
                        if (splitFlag) {
                            // Example: start (100,100), slop 8, event at (130,103). The x travel
                            // of 30 exceeds 8, so newX becomes 108. The y travel of 3 does not, so
                            // newY stays 103.
                            val newEvent = MotionEvent.obtain(event)
                            var newX = event.x
                            var newY = event.y
                            val threshold = touchSlop.toFloat()

                            // 计算新的坐标，使得x轴和y轴的偏移量不超过阈值
                            if (abs(event.x - mInitialTouchX) > threshold) {
                                newX =
                                    mInitialTouchX + if (event.x - mInitialTouchX > 0) threshold else -threshold
                            }
                            if (abs(event.y - mInitialTouchY) > threshold) {
                                newY =
                                    mInitialTouchY + if (event.y - mInitialTouchY > 0) threshold else -threshold
                            }
                            newEvent.setLocation(newX, newY)
                            // 将 flag 置为 false 并分发修正后的事件
                            splitFlag = false
                            // The copy's result is ignored, and the original event is still
                            // dispatched below. Children therefore see the clamped move followed
                            // by the real one.
                            super.dispatchTouchEvent(newEvent)
                            // The copy comes from MotionEvent.obtain, so it is recycled once it
                            // has been dispatched.
                            newEvent.recycle()
                        }
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }


    /**
     * Only direct children are searched, and only the first ViewPager2 is kept. A pager added
     * after inflation is never found.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is ViewPager2) {
                mViewPager2 = child
                break
            }
        }
    }

    fun setScrollEnabled(enabled: Boolean) {
        mViewPager2?.isUserInputEnabled = enabled
    }

    /**
     * Searches depth-first in child order and returns the first RecyclerView found, which includes
     * the one inside a ViewPager2 unless an earlier child holds another. A null result skips both
     * the limit checks and the slop copy in dispatchTouchEvent.
     */
    fun searchRecyclerView(vg: ViewGroup): RecyclerView? {
        for (i in 0 until vg.childCount) {
            val childView = vg.getChildAt(i)
            if (childView is RecyclerView) {
                return childView
            } else if (childView is ViewGroup) {
                val recyclerView = searchRecyclerView(childView)
                if (recyclerView != null) {
                    return recyclerView
                }
            }
        }
        return null
    }

    /**
     * Restores every direction to enabled, with its no-limit sentinel.
     */
    fun resetScrollControls() {
        _canScrollUp = true
        _canScrollDown = true
        _canScrollLeft = true
        _canScrollRight = true
        _scrollTopLimit = Int.MIN_VALUE
        _scrollBottomLimit = Int.MAX_VALUE
        _scrollLeftLimit = Int.MIN_VALUE
        _scrollRightLimit = Int.MAX_VALUE
    }

    /**
     * Passing enabled=false with topLimit Int.MIN_VALUE still leaves upward moves unblocked,
     * because the sentinel means no limit.
     */
    fun setScrollUpControl(enabled: Boolean, topLimit: Int) {
        _canScrollUp = enabled
        _scrollTopLimit = topLimit
    }

    /**
     * Changes only the limit and keeps the current enable flag.
     */
    fun updateTopLimit(topLimit: Int) {
        _scrollTopLimit = topLimit
    }

    /**
     * A negative bottomLimit blocks downward moves at any offset, through the < 0 shortcut in
     * dispatchTouchEvent.
     */
    fun setScrollDownControl(enabled: Boolean, bottomLimit: Int) {
        _canScrollDown = enabled
        _scrollBottomLimit = bottomLimit
    }

    fun updateBottomLimit(bottomLimit: Int) {
        _scrollBottomLimit = bottomLimit
    }

    /**
     * Checked only when the pager's orientation is horizontal. Unlike the top and bottom limits,
     * it has no negative-value shortcut.
     */
    fun setScrollLeftControl(enabled: Boolean, leftLimit: Int) {
        _canScrollLeft = enabled
        _scrollLeftLimit = leftLimit
    }

    fun updateLeftLimit(leftLimit: Int) {
        _scrollLeftLimit = leftLimit
    }

    /**
     * Like the left control, this is checked only for a horizontal pager and is compared with the
     * horizontal scroll offset.
     */
    fun setScrollRightControl(enabled: Boolean, rightLimit: Int) {
        _canScrollRight = enabled
        _scrollRightLimit = rightLimit
    }

    fun updateRightLimit(rightLimit: Int) {
        _scrollRightLimit = rightLimit
    }
}
