package com.ex.videosdk.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * 自定义 TextView，实现跑马灯效果。
 *
 * 该视图通过设置文本省略模式为 [TextUtils.TruncateAt.MARQUEE]、
 * 单行显示以及无限循环的跑马灯重复限制来实现文本滚动。
 *
 * 注意：重写 [isSelected] 以确保跑马灯始终处于活动状态，
 * 无论视图是否具有实际焦点。
 *
 * @param context 视图所在的 Context。
 * @param attrs XML 布局中指定的属性集合（可选）。
 */
class BCMarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /**
     * Marquee scrolling only works on a single line. A repeat limit of -1 makes it loop forever.
     */
    init {
        ellipsize = TextUtils.TruncateAt.MARQUEE
        setSingleLine()
        setMarqueeRepeatLimit(-1)
    }

    // 强制让 MARQUEE 开始滚动，即使 View 不在焦点上也能动画
    // PUBLIC_INTERFACE
    override fun isSelected(): Boolean = true
}
