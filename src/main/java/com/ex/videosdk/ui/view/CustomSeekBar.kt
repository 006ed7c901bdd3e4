package com.ex.videosdk.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatSeekBar

import event.EventCenter

class CustomSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : AppCompatSeekBar(context, attrs, defStyleAttr) {
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Sent on every event so that no ancestor takes over the drag.
        parent.requestDisallowInterceptTouchEvent(true)
        if (ev != null) {
            // The shared flag is true for every action except ACTION_UP and ACTION_CANCEL. DisableScrollableNested
            // reads it to skip its own axis logic.
            EventCenter.appViewModel.isDisableScroll =
                ev.action != MotionEvent.ACTION_UP && ev.action != MotionEvent.ACTION_CANCEL
        }
        return super.dispatchTouchEvent(ev)
    }
}
