package com.ex.videosdk.ext.util

import android.text.Html
import android.text.Spanned

/**
 * Renders the string as HTML (tags such as <p>, <b>, <br>).
 */
fun String.toHtml(): Spanned = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
