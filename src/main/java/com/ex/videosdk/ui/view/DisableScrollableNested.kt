/*
 * On each touch move, decides whether its parent may intercept the gesture, using a mode bitmask
 * read from the custom_forbid_slide_mode attribute. A shared isDisableScroll flag, set by
 * CustomSeekBar while it is touched, overrides this and blocks parent interception for every
 * event. In that case no touch origin is recorded.
 */
package com.ex.videosdk.ui.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

import event.EventCenter

import com.ex.videosdk.R

import kotlin.math.abs

/**
 * 禁用轮播嵌套滑动
 */
class DisableScrollableNested @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : LinearLayout(context, attrs, defStyleAttr) {

    /** 触摸时的起始 X 坐标 */
    var mInitialTouchX = -1.0f

    /** 触摸时的起始 Y 坐标 */
    var mInitialTouchY = -1.0f

    /** 禁用模式标志：0x01 表示 X 轴滑动，0x02 表示 Y 轴滑动，0x03 表示 XY 轴都禁用 */
    private var mSideModel = 0

    /** 按下时置为 true */
    var splitFlag = false

    init {
        init(attrs, defStyleAttr)
    }

    /**
     * Without attrs or the attribute, the mode stays 0 and moves never request anything from the
     * parent.
     */
    private fun init(attrs: AttributeSet?, defStyleAttr: Int) {
        attrs?.apply {
            val typedArray: TypedArray = context.theme.obtainStyledAttributes(
                this,
                R.styleable.SrlCustomViewPage2Nested, defStyleAttr, 0
            )
            try {
                mSideModel = typedArray.getInteger(
                    R.styleable.SrlCustomViewPage2Nested_custom_forbid_slide_mode, 0
                )
            } finally {
                typedArray.recycle()
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            if (EventCenter.appViewModel.isDisableScroll) {
                // 已禁用滑动
                parent.requestDisallowInterceptTouchEvent(true)
                return super.dispatchTouchEvent(it)
            }
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    mInitialTouchX = it.x
                    mInitialTouchY = it.y
                    splitFlag = true
                }
                // Distances are measured from the last ACTION_DOWN point; with no axis bit set
                // they stay 0 and neither check runs.
                MotionEvent.ACTION_MOVE -> {
                    var dx = 0f
                    var dy = 0f
                    if (mSideModel and 0x03 > 0) {
                        dx = abs(it.x - mInitialTouchX)
                        dy = abs(it.y - mInitialTouchY)
                    }
                    // X 轴滑动禁用
                    if (mSideModel and 0x01 == 0x01) {
                        // The parent may intercept only when horizontal distance exceeds vertical
                        // by more than 500px. With dx 600 and dy 50, 50 > 100 is false, so
                        // interception is allowed. With dx 300 and dy 0, 0 > -200 is true, so it
                        // is blocked.
                        if (dy > dx - 500) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                    // Y 轴滑动禁用
                    if (mSideModel and 0x02 == 0x02) {
                        // Mirrors the X check with the axes swapped; when both bits are set this
                        // check runs second, so its request is the one that stands.
                        if (dx > dy - 500) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
                else -> {}
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
