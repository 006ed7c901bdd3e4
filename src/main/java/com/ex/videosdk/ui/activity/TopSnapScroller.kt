/*
 * Smooth scroller that snaps the target item to the list's start edge on both axes, so the item
 * lands at the top.
 */
package com.ex.videosdk.ui.activity

import android.content.Context

import androidx.recyclerview.widget.LinearSmoothScroller

internal class TopSnapScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int = SNAP_TO_START

    override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
}
