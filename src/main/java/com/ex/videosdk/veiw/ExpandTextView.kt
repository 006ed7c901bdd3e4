/*
 * A text view that shows at most two lines ending in an ellipsis and switches between that limit
 * and no limit on each click. The isExpanded flag records which state is showing, so every click
 * flips both the line limit and the flag.
 */
package com.ex.videosdk.veiw

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class ExpandTextView : AppCompatTextView {

    var isExpanded: Boolean = false
    var originText: String = ""
    var maxLiness = 0

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Every constructor calls this, so each instance starts collapsed at DEFAULT_MAX_LINES with
     * end ellipsizing.
     */
    private fun init() {
        maxLiness = DEFAULT_MAX_LINES
        setMaxLines(DEFAULT_MAX_LINES)

        ellipsize = TextUtils.TruncateAt.END
        // Clicking toggles between the collapsed and the fully expanded text
        setOnClickListener {
            if (isExpanded) {
                setMaxLines(DEFAULT_MAX_LINES)
            } else {
                // Int.MAX_VALUE lifts the line limit, so the whole text shows.
                setMaxLines(Int.MAX_VALUE)
            }
            isExpanded = !isExpanded
        }
    }

    companion object {
        const val DEFAULT_MAX_LINES = 2
        const val ELLIPSIZE_TEXT = "...查看更多"
        const val COLLAPSE_TEXT = "...收起"
    }

}
