/*
 * Builds a toolbar row holding a back image and a single-line, bold, white title, created in code
 * rather than inflated. initToolBar creates the views once, guarded by imageBack being null.
 * setTitle only changes the title view that initToolBar made, so initToolBar must run before it.
 */
package com.ex.videosdk.ui.view

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.ex.videosdk.R
import com.ex.videosdk.ext.util.getResourcesColor
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.getDp2px
import com.ex.videosdk.ext.view.load
import com.ex.videosdk.ext.view.setTextEx

class ToolBarEx : Toolbar {
    var parentLayout: LinearLayout? = null
    var imageBack: ImageView? = null
    var tvTitle: TextView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    fun initToolBar(
        title: String = "",
        width: Int,
        height: Int,
        img: Int,
        statusBarHeight: Int,
        onBackClick: () -> Unit,
    ) {
        // Only the first call builds the views. Later calls add nothing and keep the earlier
        // title, sizes, image and click callback.
        if (imageBack == null) {
            parentLayout = LinearLayout(context)
            parentLayout?.layoutParams =
                (LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )).apply {
                    // The top margin of statusBarHeight places the row below the status bar.
                    setMargins(0, statusBarHeight, 0, 0)
                }
            parentLayout?.orientation = LinearLayout.HORIZONTAL
            parentLayout?.gravity = Gravity.CENTER_VERTICAL
            imageBack = ImageView(context)
            imageBack?.layoutParams = LinearLayout.LayoutParams(width.getDp2px(), height.getDp2px())
            imageBack?.load(img)
            imageBack?.clickNoRepeat { onBackClick.invoke() }
            tvTitle = TextView(context).apply {
                // Because of the safe call, the 16f size is applied only when setTextEx returns a
                // non-null result.
                setTextEx(title)?.textSize = 16f
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                gravity = Gravity.CENTER
                setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD))
                setTextColor(context.getResourcesColor(R.color.white))
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // With weight 1 the title fills the space left after the image. Its right
                    // margin, the image width plus 14 (both passed through getDp2px), balances the
                    // image on the left, so the centred text sits near the toolbar's middle.
                    setMargins(0, 0, width.getDp2px() + 14.getDp2px(), 0)
                    weight = 1f
                }
            }
            parentLayout?.addView(imageBack)
            parentLayout?.addView(tvTitle)
            this.addView(parentLayout)
        }
    }

    /**
     * A String argument resolves to this overload instead of Toolbar's CharSequence setTitle, so
     * it updates tvTitle. Before initToolBar it does nothing, because tvTitle is still null.
     */
    fun setTitle(title: String) {
        tvTitle?.text = title
    }
}
