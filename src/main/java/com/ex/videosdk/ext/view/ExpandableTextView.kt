package com.ex.videosdk.ext.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.resource.LocaleManager
import com.ex.videosdk.R

/**
 * Introduction text under the player: "第N集 · 全M集" followed by the introduction, collapsed to
 * two lines with an ellipsis. A tap shows the whole text, the next tap collapses it again.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var isExpanded = false

    init {
        maxLines = COLLAPSED_MAX_LINES
        ellipsize = TextUtils.TruncateAt.END
        setOnClickListener {
            isExpanded = !isExpanded
            maxLines = if (isExpanded) Int.MAX_VALUE else COLLAPSED_MAX_LINES
        }
    }

    /**
     * An empty episodeNo leaves out the episode part, so only the introduction is shown. The view
     * collapses again on every new text.
     */
    fun setText(introduce: String, episodeNo: String, total: String) {
        val head = if (episodeNo.isEmpty()) {
            ""
        } else {
            LocaleManager.getString(R.string.the_episode_current_episode, episodeNo) + " · " +
                    LocaleManager.getString(R.string.complete_set_episode, total) + "  "
        }
        isExpanded = false
        maxLines = COLLAPSED_MAX_LINES
        text = head + introduce
    }

    companion object {
        const val COLLAPSED_MAX_LINES = 2
    }
}
