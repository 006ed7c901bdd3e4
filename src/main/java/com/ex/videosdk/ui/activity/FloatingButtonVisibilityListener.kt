/*
 * Applies one visibility flag to both of the floating window's buttons, close and detail, so they
 * show or hide together.
 */
package com.ex.videosdk.ui.activity

import com.ex.videosdk.ui.floating.FloatingViewListener

internal class FloatingButtonVisibilityListener(private val floatingWindow: FloatingViewListener) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        floatingWindow.setCloseButtonVisible(visible)
        floatingWindow.setDetailButtonVisible(visible)
    }
}
