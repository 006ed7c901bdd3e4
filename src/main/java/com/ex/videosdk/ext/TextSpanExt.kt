package com.ex.videosdk.ext

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ex.videosdk.ext.view.dp2px

// TextView span helpers: colour part of the text, or put a small icon into it. Each builds on the
// current text, so spans set before are kept.

/** Colours the characters start until end (exclusive). */
fun TextView.setSpanTextColor(color: Int, start: Int, end: Int): TextView {
    val span = SpannableString(text)
    span.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = span
    return this
}

/** Colours the first occurrence of subText; nothing happens when it is not in the text. */
fun TextView.setSpanTextColor(color: Int, subText: String): TextView {
    val start = text.indexOf(subText)
    if (subText.isEmpty() || start < 0) return this
    return setSpanTextColor(color, start, start + subText.length)
}

/** Puts the drawable resId, sized width x height dp, in place of the character at pos (a space is
 *  put in front of the text for it when pos is 0). resId 0 leaves the text without an icon. */
fun TextView.setDrawableSpan(width: Int, height: Int, pos: Int, resId: Int): TextView {
    if (resId == 0) return this
    val drawable = ContextCompat.getDrawable(context, resId) ?: return this
    drawable.setBounds(0, 0, width.dp2px, height.dp2px)
    val span = SpannableString(if (pos == 0) TextUtils.concat(" ", text) else text)
    span.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), pos, pos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = span
    return this
}
