/*
 * Wraps its content in a proxy layout chosen once from the nestedScrollingEnabled attribute, true
 * by default. EnableNestedScrollableHost is used when it is enabled, DisableScrollableNested
 * otherwise. Every child added later, including inflated XML children, is forwarded into that
 * proxy.
 */
package com.ex.videosdk.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Hosts its children inside an [EnableNestedScrollableHost] or a [DisableNestedScrollableHost],
 * chosen by the nestedScrollingEnabled attribute.
 *
 * @see EnableNestedScrollableHost
 * @see DisableNestedScrollableHost
 */
class NestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private var nestedScrollable = false
    var proxyView: ViewGroup? = null

    init {
        val ta = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.nestedScrollingEnabled))
        nestedScrollable = ta.getBoolean(0, true)
        // proxyView must be assigned before addView, because the override compares against it and
        // forwards any other child into it.
        proxyView = if (nestedScrollable) {
            EnableNestedScrollableHost(context)
        } else {
            DisableScrollableNested(context)
        }
        proxyView?.let {
            addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        ta.recycle()
    }

    /**
     * The other addView variants all end up in this overload, so every path is redirected.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        if (child != proxyView) {
            proxyView!!.addView(child, index, params)
        } else {
            super.addView(child, index, params)
        }
    }
}
