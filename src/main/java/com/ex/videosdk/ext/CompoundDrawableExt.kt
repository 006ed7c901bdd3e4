package com.ex.videosdk.ext

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ex.videosdk.ext.view.dp2px

// Puts one icon beside a TextView's text. direction: 0 left, 1 right, 2 top, 3 bottom; width and
// height are in dp. The other three sides are cleared. Both names are used by the players.

fun TextView.setCompoundDrawable(width: Int, height: Int, direction: Int, resId: Int): TextView {
    val drawable = ContextCompat.getDrawable(context, resId)
    drawable?.setBounds(0, 0, width.dp2px, height.dp2px)
    when (direction) {
        0 -> setCompoundDrawables(drawable, null, null, null)
        1 -> setCompoundDrawables(null, null, drawable, null)
        2 -> setCompoundDrawables(null, drawable, null, null)
        else -> setCompoundDrawables(null, null, null, drawable)
    }
    return this
}

fun TextView.setDrawable(width: Int, height: Int, direction: Int, resId: Int): TextView =
    setCompoundDrawable(width, height, direction, resId)
