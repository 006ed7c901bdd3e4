package com.ex.videosdk.ext

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

// The text as a SpannableString; spans set by earlier calls are kept.
private fun TextView.spannableText(): SpannableString {
    val current = text
    return if (current is SpannableString) current else SpannableString(current)
}

/**
 * Colours the characters start until end (exclusive) and runs onClick when they are tapped.
 * Several calls on one view add several links.
 */
fun TextView.setClickableSpan(color: Int, start: Int, end: Int, onClick: () -> Unit): TextView {
    val span = spannableText()
    span.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = false
        }
    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = Color.TRANSPARENT
    setText(span, TextView.BufferType.SPANNABLE)
    return this
}
