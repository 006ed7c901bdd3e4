/*
 * Counts down in one-second ticks and writes the seconds left into the fragment's tip. When the
 * count ends, it re-enables scrolling on the detail layout and shows the final slide-up tip. A
 * null fragment skips only the tip updates.
 */
package com.ex.videosdk.ui.activity

import android.os.CountDownTimer

import app.resource.LocaleManager as ResourceUtil

import com.ex.videosdk.R
import com.ex.videosdk.databinding.EvsActivityVideoDetailListBinding
import com.ex.videosdk.ui.fragment.AdvFragment

internal class SlideTipTimer(
    private val fragment: AdvFragment?,
    private val activity: VideoDetailListNewActivity,
    millis: Long
) : CountDownTimer(millis, 1000L) {
    override fun onFinish() {
        (activity.viewBinding as EvsActivityVideoDetailListBinding).layoutVideoDetail.setScrollEnabled(true)
        fragment?.updateTips(ResourceUtil.getString(R.string.slide_up_continue_watching))
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division plus one: 2500 ms left shows 3, 999 ms shows 1, and 2000 ms shows 3.
        fragment?.updateTips(ResourceUtil.getString(R.string.bc_slide_up_continue_watching_after_x_second).format((millisUntilFinished / 1000 + 1).toString()))
    }
}
