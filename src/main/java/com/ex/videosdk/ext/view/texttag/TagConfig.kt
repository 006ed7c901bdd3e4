package com.ex.videosdk.ext.view.texttag

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable

/** What a tag shows. */
enum class Type {
    TEXT, IMAGE, TEXT_IMAGE
}

/** Where the image sits relative to the text. */
enum class Orientation {
    LEFT, TOP, RIGHT, BOTTOM
}

/**
 * Settings of one TagItemViewEx. Sizes are in pixels; a null image size follows the text size,
 * a null text size keeps the current one.
 */
class TagConfig(var type: Type) {
    var text: CharSequence = ""
    var textColor: Int = Color.WHITE
    var textSize: Float? = null
    var imageResource: Int? = null
    var imageDrawable: Drawable? = null
    var imageBitmap: Bitmap? = null
    var imageWidth: Int? = null
    var imageHeight: Int? = null
    var textMarginImage: Int = 0
    var imageAlignText: Orientation = Orientation.LEFT
}
