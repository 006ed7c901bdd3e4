package com.ex.videosdk.ext

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/** Height of the status bar in pixels, 0 when the system has none. */
fun getStatusBarHeight(context: Context): Int {
    val res = context.resources
    val id = res.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) res.getDimensionPixelSize(id) else 0
}

@JvmName("statusBarHeightOf")
fun Context.getStatusBarHeight(): Int = getStatusBarHeight(this)

/** Height of the navigation bar in pixels, 0 when the system has none. */
fun getNavigationBarHeight(context: Context): Int {
    val res = context.resources
    val id = res.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (id > 0) res.getDimensionPixelSize(id) else 0
}

@JvmName("navigationBarHeightOf")
fun Context.getNavigationBarHeight(): Int = getNavigationBarHeight(this)

/** light = true gives dark status bar icons for a light background, false gives light icons. */
@Suppress("DEPRECATION")
fun statusBarLight(activity: Activity, light: Boolean) {
    val decorView = activity.window.decorView
    decorView.systemUiVisibility = if (light) {
        decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
        decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}

@JvmName("statusBarLightOf")
fun Activity.statusBarLight(light: Boolean) = statusBarLight(this, light)

/** Lays the content out behind a transparent status bar. */
@Suppress("DEPRECATION")
fun Activity.setImmersiveModeWithStatusBar() {
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = Color.TRANSPARENT
    window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
}

/**
 * Screen capture rule of a page (the SDK config's is_screencap): when capture is not allowed the
 * window is marked secure, so screenshots and recordings show it blank.
 */
object ScreenStatusHelper {

    @JvmStatic
    fun setScreenCaptureAllowed(activity: Activity, allowed: Boolean) {
        if (allowed) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    /**
     * Same rule for the detail page, which calls it with is_screencap == 1 while shown and with
     * true when paused.
     */
    @JvmStatic
    fun hideNavigationBar(activity: Activity, allowed: Boolean) = setScreenCaptureAllowed(activity, allowed)
}
