/*
 * Builds a rounded cover card in code: a full-size image with overlays for a top-left index label
 * over its own background image, a top-right tag, a bottom category line and a bottom view-count
 * row inflated from a binding. Each overlay starts hidden. Its setter shows it for non-empty text
 * and hides it for null or empty text. The view and all children are clipped to a transparent
 * rounded background, which is rebuilt whenever the radius changes. Overlays stack in child order,
 * with later children drawn on top.
 */
package com.ex.videosdk.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

import com.ex.videosdk.R
import com.ex.videosdk.databinding.EvsAlbumViewCountBinding
import com.ex.videosdk.ext.view.dp2px
import com.ex.videosdk.ext.view.loads

/**
 * 封面组件
 * 支持圆角、角标和观看数显示
 */
class BCAlbumImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // PUBLIC_INTERFACE
    /** 封面图片视图 */
    val coverImageView: ImageView

    // PUBLIC_INTERFACE
    /** 左上角标签（如集数） */
    val leftTopTag: TextView

    // PUBLIC_INTERFACE
    /** 左上角标签背景 */
    val leftTopTagBg: ImageView

    // PUBLIC_INTERFACE
    /** 右上角标签 */
    val rightTopTag: TextView

    /**
     * Not added at construction; setCategorys adds or removes it, so its parent stays null until a
     * non-empty text arrives.
     */
    private val categorys: TextView
    private val viewCount: EvsAlbumViewCountBinding

    /** 圆角半径（像素） */
    var cornerRadius: Float = 8.dp2px.toFloat()
        /**
         * Only setCornerRadius and setCornerRadiusPx change it, and both rebuild the clipping
         * background so the drawable's own radius stays in sync.
         */
        private set

    init {
        // 封面图片（铺满父容器）
        coverImageView = ImageView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            // FIT_XY stretches the image to the view bounds without keeping its aspect ratio.
            scaleType = ImageView.ScaleType.FIT_XY
        }

        // 左上角标签
        leftTopTag = TextView(context).apply {
            // These must be FrameLayout params, because scaleIndexViews later casts the label's
            // params to that type.
            val params = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.START or Gravity.TOP
                // The negative top margin lifts the label about 7dp past the top edge, where the
                // outline clip cuts it off; scaleIndexViews later overwrites these margins.
                setMargins(4.dp2px, -(7.dp2px), 0, 0)
            }
            layoutParams = params
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f)
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            visibility = View.GONE
            setShadowLayer(2f, 1f, 1f, Color.BLACK)
        }

        // 左上角标签背景
        leftTopTagBg = ImageView(context).apply {
            val params = LayoutParams(
                48.dp2px,
                48.dp2px
            ).apply {
                gravity = Gravity.START or Gravity.TOP
                setMargins(0, 0, 0, 0)
            }
            layoutParams = params
            setImageResource(R.mipmap.bg_album_index)
            visibility = View.GONE
        }

        // 右上角标签
        rightTopTag = TextView(context).apply {
            val params = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.END or Gravity.TOP
            }
            setPadding(4.dp2px, 0, 4.dp2px, 2.dp2px)
            layoutParams = params
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            visibility = View.GONE
        }

        // 分类标签（底部）
        categorys = TextView(context).apply {
            val params = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                // Spans the full width at the bottom; it is not added in init, see setCategorys.
                gravity = Gravity.BOTTOM or Gravity.START or Gravity.END
            }
            setPadding(4.dp2px, 12.dp2px, 4.dp2px, 8.dp2px)
            layoutParams = params
            setBackgroundResource(R.drawable.bg_banner_bottom_gradient)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(Color.parseColor("#66FFFFFF"))
            gravity = Gravity.START
            visibility = View.GONE
        }

        // 观看数（右下角）
        viewCount = EvsAlbumViewCountBinding.inflate(LayoutInflater.from(context), this, false).apply {
            // Inflated with attachToRoot false so the root can get bottom-end FrameLayout params
            // before addView below attaches it.
            root.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.BOTTOM or Gravity.END
            }
            root.visibility = View.GONE
        }

        // 添加到容器
        addView(coverImageView)
        // Order sets drawing order: the cover first, then the index background beneath its label,
        // then the right tag and the view count above them.
        addView(leftTopTagBg)
        addView(leftTopTag)
        addView(rightTopTag)
        addView(viewCount.root)

        // 设置圆角背景裁剪
        updateCornerBackground()
    }

    /**
     * Recomputes sizes from dp base values times scale, multiplied by screen density and truncated
     * to whole pixels. For scale 1.5 on density 3, the background becomes 72dp = 216px square and
     * the text 48sp. The top margin becomes -10.5dp = -31.5, truncated toward zero to -31px.
     */
    private fun scaleIndexViews(textView: TextView, bgView: ImageView, scale: Float) {
        val density = context.resources.displayMetrics.density
        val baseImageSize = 48 * scale
        val baseMargin = 4 * scale
        val baseTopMargin = -7 * scale

        // 缩放 ImageView（背景）
        bgView.layoutParams = bgView.layoutParams.apply {
            width = (baseImageSize * density).toInt()
            height = (baseImageSize * density).toInt()
        }

        // 设置 TextView 字体大小
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f * scale)

        // 设置间距
        textView.layoutParams = (textView.layoutParams as LayoutParams).apply {
            topMargin = (baseTopMargin * density).toInt()
            if (textView === leftTopTag) {
                marginStart = (baseMargin * density).toInt()
            } else {
                marginEnd = (baseMargin * density).toInt()
            }
        }
    }

    /**
     * Only the text size scales, to 12sp times scale, so 0.5 gives 6sp; padding and background
     * keep their fixed size.
     */
    private fun scaleTagViews(textView: TextView, scale: Float) {
        val baseFontSize = 12f
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseFontSize * scale)
    }

    /**
     * The transparent GradientDrawable serves as the outline source: with outlineProvider
     * BACKGROUND the outline is its rounded rectangle, and clipToOutline clips the cover and every
     * overlay to it. Setting another background elsewhere would change or drop the rounded clip.
     */
    private fun updateCornerBackground() {
        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = this@BCAlbumImageView.cornerRadius
            setColor(0x00000000) // 透明背景
        }

        background = drawable

        // 启用裁剪，让子视图也跟随圆角
        clipToOutline = true
        outlineProvider = ViewOutlineProvider.BACKGROUND
    }

    // PUBLIC_INTERFACE
    /**
     * 设置分类标签
     * @param text 分类文本
     */
    fun setCategorys(text: String?) {
        // Empty or null text detaches the view rather than only hiding it.
        if (text.isNullOrEmpty()) {
            categorys.visibility = View.GONE
            removeView(categorys) // 移除视图
        } else {
            categorys.text = text
            categorys.visibility = View.VISIBLE
            // 确保只有一个父视图
            if (categorys.parent == null) {
                addView(categorys)
            } else {
                (categorys.parent as? ViewGroup)?.removeView(categorys)
                addView(categorys)
            }
        }
    }

    // PUBLIC_INTERFACE
    /**
     * 设置圆角半径
     * @param radiusDp 圆角半径（dp单位）
     */
    fun setCornerRadius(radiusDp: Int) {
        cornerRadius = radiusDp.dp2px.toFloat()
        updateCornerBackground()
    }

    // PUBLIC_INTERFACE
    /**
     * 设置圆角半径
     * @param radiusPx 圆角半径（像素单位）
     */
    fun setCornerRadiusPx(radiusPx: Float) {
        cornerRadius = radiusPx
        updateCornerBackground()
    }

    // PUBLIC_INTERFACE
    /**
     * 加载封面图片
     * @param imageUrl 图片URL
     */
    fun setCoverImage(imageUrl: String?) {
        // A null or empty URL shows the placeholder drawable; otherwise loading goes through the
        // loads extension.
        if (imageUrl.isNullOrEmpty()) {
            coverImageView.setImageResource(R.drawable.bg_image_hodler)
        } else {
            coverImageView.loads(imageUrl)

        }
    }

    // PUBLIC_INTERFACE
    /**
     * 设置左上角标签
     * @param text 标签文本（如 "第5集"）
     * @param scale 缩放比例（默认1.0）
     */
    fun setLeftTopTag(text: String?, scale: Float = 1.0f) {
        // Label and background show and hide together; scale is reapplied on every non-empty call,
        // so omitting it resets to 1.0.
        if (text.isNullOrEmpty()) {
            leftTopTag.visibility = View.GONE
            leftTopTagBg.visibility = View.GONE
        } else {
            leftTopTag.text = text
            leftTopTag.visibility = View.VISIBLE
            leftTopTagBg.visibility = View.VISIBLE
            scaleIndexViews(leftTopTag, leftTopTagBg, scale)
        }
    }

    // PUBLIC_INTERFACE
    /**
     * 设置右上角标签
     * @param text 标签文本（如 "热门"、"VIP"）
     * @param bgRes 标签背景资源ID（可选）
     * @param scale 缩放比例（默认1.0）
     */
    fun setRightTopTag(text: String?, @DrawableRes bgRes: Int? = null, scale: Float = 1.0f) {
        // 设置右上角标签文本并应用缩放
        if (text.isNullOrEmpty()) {
            rightTopTag.visibility = View.GONE
        } else {
            rightTopTag.text = text
            // A null bgRes keeps whatever background the tag got from an earlier call.
            bgRes?.let {
                rightTopTag.setBackgroundResource(it)
            }
            rightTopTag.visibility = View.VISIBLE
            scaleTagViews(rightTopTag, scale)
        }
    }

    // PUBLIC_INTERFACE
    /**
     * 设置标签文本颜色
     * @param leftColor 左上角标签颜色（可选）
     * @param rightColor 右上角标签颜色（可选）
     */
    fun setTagTextColor(@ColorInt leftColor: Int? = null, @ColorInt rightColor: Int? = null) {
        // A null color leaves that side's current color unchanged, so either side can be changed
        // alone.
        leftColor?.let { leftTopTag.setTextColor(it) }
        rightColor?.let { rightTopTag.setTextColor(it) }
    }

    // PUBLIC_INTERFACE
    /**
     * 设置观看数
     * @param text 观看数文本（如 "89"）
     */
    fun setViewCount(text: String?) {
        // Only the root's visibility changes; the last text stays in tvViewCount while hidden.
        if (text.isNullOrEmpty()) {
            viewCount.root.visibility = View.GONE
        } else {
            viewCount.tvViewCount.text = text
            viewCount.root.visibility = View.VISIBLE
        }
    }
}
