/*
 * Builds a tag from a text view and an image view inside a LinearLayout, showing text only, image
 * only, or both. setConfig is the single entry point: it adds the two children in the order that
 * imageAlignText picks, sizes the image, then fills and shows only the children the type needs. In
 * the text-and-image case, a transparent divider between the children acts as the gap. Both
 * children are created lazily and are first touched by setConfig.
 */
package com.ex.videosdk.ext.view.texttag

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

/**
 * 支持文本+图片的标签实现类
 */
class TagItemViewEx @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val textView: AppCompatTextView by lazy {
        AppCompatTextView(context)
    }

    private val imageView: AppCompatImageView by lazy {
        AppCompatImageView(context)
    }

    init {
        // Centres the children on both axes within the tag's bounds.
        gravity = Gravity.CENTER
    }

    /**
     * Uses the first non-null source in the order resource, drawable, bitmap; each return leaves
     * setImage, so later sources are ignored. When all three are null, the image view keeps
     * whatever it showed before.
     */
    private fun setImage(config: TagConfig) {
        imageView.apply {
            config.imageResource.let {
                if (it != null) {
                    setImageResource(it)
                    return
                }
            }
            config.imageDrawable.let {
                if (it != null) {
                    setImageDrawable(it)
                    return
                }
            }
            config.imageBitmap.let {
                if (it != null) {
                    setImageBitmap(it)
                    return
                }
            }
        }
    }

    private fun setImageSize(imageWidth: Int?, imageHeight: Int?) {
        // A null width or height falls back to the text view's current textSize in pixels.
        // setConfig calls this before setTextView, so the fallback is the size before
        // config.textSize applies. Example: with a textSize of 42px and no imageWidth, the image
        // is 42px wide.
        imageView.layoutParams = LayoutParams(imageWidth ?: textView.textSize.toInt(), imageHeight ?: textView.textSize.toInt())
    }

    private fun setMargin(textMarginImage: Int) {
        // SHOW_DIVIDER_MIDDLE draws the divider only between children, never at the ends. The
        // drawable is square, so the gap is textMarginImage pixels whether the layout is
        // horizontal or vertical.
        showDividers = SHOW_DIVIDER_MIDDLE
        val drawable = GradientDrawable().apply {
            setSize(textMarginImage, textMarginImage)
            setColor(Color.TRANSPARENT)
        }
        dividerDrawable = drawable
    }

    /**
     * The order of adding decides which child comes first: LEFT and TOP put the image first, RIGHT
     * and BOTTOM put the text first. Each call adds both children, so it suits one call per view;
     * Android throws IllegalStateException when a child that already has a parent is added again.
     */
    private fun setOrientation(orientation: Orientation) {
        when (orientation) {
            Orientation.LEFT -> {
                this.orientation = HORIZONTAL
                addView(imageView)
                addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            }
            Orientation.TOP -> {
                this.orientation = VERTICAL
                addView(imageView)
                addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            }
            Orientation.RIGHT -> {
                this.orientation = HORIZONTAL
                addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                addView(imageView)
            }
            Orientation.BOTTOM -> {
                this.orientation = VERTICAL
                addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                addView(imageView)
            }
        }
    }

    private fun setTextView(config: TagConfig) {
        textView.apply {
            text = config.text
            setTextColor(config.textColor)
            // The size is set in raw pixels. A null config.textSize reapplies the current size,
            // which is also in pixels, so the size stays unchanged.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, config.textSize ?: textView.textSize)
        }
    }

    /**
     * 设置标签配置
     */
    fun setConfig(config: TagConfig) {
        setOrientation(config.imageAlignText)
        setImageSize(config.imageWidth, config.imageHeight)
        when(config.type) {
            Type.TEXT -> {
                // GONE rather than INVISIBLE, so the hidden child takes no space in the layout.
                textView.visibility = VISIBLE
                imageView.visibility = GONE
                setTextView(config)
            }
            Type.TEXT_IMAGE -> {
                textView.visibility = VISIBLE
                imageView.visibility = VISIBLE
                setImage(config)
                setTextView(config)
                // Only this branch sets the gap divider; the single-child types leave the dividers
                // as they were.
                setMargin(config.textMarginImage)
            }
            Type.IMAGE -> {
                textView.visibility = GONE
                imageView.visibility = VISIBLE
                setImage(config)
            }
            else -> {
                // Any type other than the three handled above fails fast instead of leaving the
                // tag half configured.
                throw IllegalArgumentException("TagItemViewEx不支持此类型")
            }
        }
    }

}
