/*
 * Floating video panel built on FrameLayout: a content container holds a view given through
 * setContentView, with a close button at the top-start corner and a detail button at the top-end
 * corner. Position and size live in currentX/currentY and currentWidth/currentHeight and are
 * written into the window's FrameLayout params as left/top margins and width/height.
 * onInterceptTouchEvent lets taps reach the buttons but takes the gesture once a finger moves past
 * 10 px or a second finger lands. onTouchEvent then drags with one finger or pinch-resizes with
 * two, and snaps a released drag to a side with an animation.
 */
package com.ex.videosdk.ui.floating

import android.annotation.SuppressLint
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.children
import com.ex.videosdk.R
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.getDp2px
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * 悬浮视频窗口
 *
 * 实现功能：
 * 1. 支持视频内容展示
 * 2. 支持拖动和缩放
 * 3. 支持关闭按钮
 * 4. 自动贴边效果
 * 5. 支持不同比例的视频显示（默认16:9）
 */
@SuppressLint("ViewConstructor")
@Suppress("unused", "MemberVisibilityCanBePrivate")
class FloatingVideoWindow(context: Context) : FrameLayout(context), FloatingViewListener {

    companion object {
        private const val TAG = "FloatingVideoWindow"

        // 尺寸调整相关
        private const val DEFAULT_ASPECT_RATIO = 9f / 16f // 默认16:9比例
        /**
         * Bounds are fractions of screen width in pixels; on a 1080 px wide screen they give a 324
         * px minimum and a 648 px maximum width before any aspect or height cap.
         */
        private const val DEFAULT_MIN_WIDTH_RATIO = 0.3f // 最小宽度比例（30%）
        private const val DEFAULT_MAX_WIDTH_RATIO = 0.6f // 最大宽度比例（60%）
        /**
         * Converted with getDp2px in snapToEdge and compared against the window center, not
         * against the window's edges.
         */
        private const val EDGE_THRESHOLD = 20f // 贴边阈值（dp）
        /**
         * Length in milliseconds of the snap animation in animateToPosition.
         */
        private const val ANIMATION_DURATION = 300L
    }

    // 基础属性
    private var screenWidth = 0
    /**
     * Screen size in pixels, read once in initWindow and not changed elsewhere in this class; all
     * position clamping and the 80% height cap use it.
     */
    private var screenHeight = 0
    /**
     * Raw screen coordinates of the finger at the previous drag step; handleDrag moves the window
     * by the difference and then stores the new point.
     */
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Raw screen coordinates of ACTION_DOWN; the 10 px drag threshold is measured from here, not
     * from lastX/lastY.
     */
    private var initialX = 0f
    private var initialY = 0f
    /**
     * Window size in pixels; starts at minWidth/minHeight and is written back by updateLayoutSize
     * after each resize.
     */
    private var currentWidth = 0
    private var currentHeight = 0
    /**
     * Top-left position mirrored into leftMargin/topMargin; kept as Float so drag and animation
     * steps keep their fractions until truncated.
     */
    var currentX = 0f
    var currentY = 0f

    // 视频相关
    private var isMovingToOtherActivity = false

    // UI相关
    // 内容容器 - 用于承载过来的View
    var contentContainer: FrameLayout? = null
        private set

    // 关闭按钮
    private var closeButton: View? = null

    // 详情点击按钮
    private var detailButton: View? = null

    /**
     * Held weakly so the window does not keep the activity alive; the detail button does nothing
     * until updateCurrentActivity has set it.
     */
    private var activityRef: WeakReference<Activity>? = null

    // 回调
    private var onCloseClickListener: ((View) -> Unit)? = null
    /**
     * Receives the current activity and the first child of the content container; while null, the
     * detail button does nothing.
     */
    private var onDetailClickListener: ((Activity, View) -> Unit)? = null

    // 比例限制相关
    private var aspectRatio: Float? = DEFAULT_ASPECT_RATIO
    private var minWidthRatio = DEFAULT_MIN_WIDTH_RATIO
    private var maxWidthRatio = DEFAULT_MAX_WIDTH_RATIO

    // 计算最小尺寸
    private var minWidth = 0
    /**
     * Recomputed from screen size, minWidthRatio and aspectRatio by calculateMinSize.
     */
    private var minHeight = 0


    // 缩放相关
    private var initialDistance = 0f
    /**
     * Scale of the previous pinch step relative to the gesture start; handleScale divides by it so
     * each step applies only the change since the last one.
     */
    private var initialScale = 1f
    /**
     * hasScaled stays true until the next ACTION_DOWN, so releasing after a pinch is never taken
     * as a tap.
     */
    private var isScaling = false
    private var hasScaled = false
    /**
     * Fingers down as tracked by the touch handlers; 1 selects dragging and 2 selects scaling, any
     * other count does neither.
     */
    private var touchPointerCount = 0

    // 计算最大尺寸
    private var maxWidth = 0
    private var maxHeight = 0

    /**
     * initWindow runs first because the min and max sizes need the screen size it reads.
     */
    init {
        initWindow()
        initViews()
    }

    /**
     * 设置宽高比，为null时不限制比例
     */
    fun setAspectRatio(ratio: Float?) {
        // Min and max both depend on the ratio, so both are recomputed before the current size is
        // pulled back into range.
        aspectRatio = ratio
        calculateMinSize()
        calculateMaxSize()
        adjustCurrentSize()
    }

    /**
     * 设置最小宽度比例
     */
    fun setMinWidthRatio(ratio: Float) {
        // If the new minimum ends above the maximum, the max check in adjustCurrentSize runs
        // second, so the maximum wins.
        minWidthRatio = ratio
        calculateMinSize()
        adjustCurrentSize()
    }

    /**
     * 设置最大宽度比例
     */
    fun setMaxWidthRatio(ratio: Float) {
        // Only the maximum depends on this ratio; the current size is clamped again afterwards.
        maxWidthRatio = ratio
        calculateMaxSize()
        adjustCurrentSize()
    }

    /**
     * 设置关闭按钮点击回调
     */
    fun setOnCloseClickListener(listener: ((View) -> Unit)?) {
        onCloseClickListener = listener
    }

    /**
     * 设置详情按钮点击回调
     */
    fun setOnDetailClickListener(listener: ((Activity, View) -> Unit)?) {
        onDetailClickListener = listener
    }

    /**
     * 调整当前尺寸
     */
    private fun adjustCurrentSize() {
        // 确保当前尺寸在最小值和最大值之间
        if (currentWidth < minWidth || currentHeight < minHeight) {
            // Both sides are reset to the min pair together, so a window where only one side was
            // too small takes the full min size.
            currentWidth = minWidth
            currentHeight = minHeight
        }
        // Checked last, so when bounds overlap the max pair wins.
        if (currentWidth > maxWidth || currentHeight > maxHeight) {
            currentWidth = maxWidth
            currentHeight = maxHeight
        }
        // 更新布局尺寸
        updateLayoutSize()
    }

    /**
     * 动画移动到指定位置
     */
    private fun animateToPosition(targetX: Float, targetY: Float) {
        // Without FrameLayout params the call returns and the window stays where it is.
        val params = layoutParams as? LayoutParams ?: return

        // The start point is captured once; each frame interpolates linearly by the decelerated
        // fraction, e.g. from x 300 to 0, fraction 0.5 gives 150.
        val startX = currentX
        val startY = currentY

        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = ANIMATION_DURATION
            interpolator = DecelerateInterpolator()

            addUpdateListener { animation ->
                val fraction = animation.animatedValue as Float

                val newX = startX + (targetX - startX) * fraction
                val newY = startY + (targetY - startY) * fraction

                currentX = newX
                currentY = newY

                // Margins are truncated to whole pixels; reassigning layoutParams requests a new
                // layout so the move shows.
                params.leftMargin = currentX.toInt()
                params.topMargin = currentY.toInt()
                layoutParams = params
            }
            start()
        }
    }

    /**
     * 计算最大尺寸
     */
    private fun calculateMaxSize() {
        // 计算最大宽度和最大高度
        maxWidth = (screenWidth * maxWidthRatio).toInt()
        // aspectRatio is width divided by height, so height = width / ratio; with the default 9/16
        // and a 648 px max width the max height is 1152 px. Height is capped at 80% of screen
        // height and width is then shrunk to keep the ratio.
        aspectRatio?.let { ratio ->
            maxHeight = (maxWidth / ratio).toInt()
            // 确保最大高度不超过屏幕高度
            if (maxHeight > screenHeight * 0.8) { // 留一些边距
                maxHeight = (screenHeight * 0.8).toInt()
                maxWidth = (maxHeight * ratio).toInt()
            }
        } ?: run {
            // 如果没有比例限制，使用宽度作为高度
            maxHeight = maxWidth
            // Without a ratio the maximum is square, but only the height is capped at 80% of
            // screen height; the width keeps its value.
            if (maxWidth > screenHeight * 0.8) {
                maxHeight = (screenHeight * 0.8).toInt()
            }
        }
    }

    /**
     * 计算最小尺寸
     */
    private fun calculateMinSize() {
        // 计算最小宽度和最小高度
        minWidth = (screenWidth * minWidthRatio).toInt()
        // Same rule as calculateMaxSize: on a 1080 px wide screen, minWidth 324 and the 9/16 ratio
        // give minHeight 576.
        aspectRatio?.let { ratio ->
            minHeight = (minWidth / ratio).toInt()
            // 确保最小高度不超过屏幕高度
            if (minHeight > screenHeight * 0.8) { // 留一些边距
                minHeight = (screenHeight * 0.8).toInt()
                minWidth = (minHeight * ratio).toInt()
            }
        } ?: run {
            // 如果没有比例限制，使用宽度作为高度
            minHeight = minWidth
            // Without a ratio the minimum is square, with only the height capped.
            if (minWidth > screenHeight * 0.8) {
                minHeight = (screenHeight * 0.8).toInt()
            }
        }
    }

    /**
     * 获取两点之间的距离
     */
    private fun getDistance(event: MotionEvent): Float {
        // Only pointer indices 0 and 1 are measured, so any further fingers are ignored.
        if (event.pointerCount < 2) return 0f
        val x = event.getX(0) - event.getX(1)
        val y = event.getY(0) - event.getY(1)
        return sqrt(x * x + y * y)
    }

    /**
     * 处理拖动
     */
    private fun handleDrag(event: MotionEvent) {
        // Raw screen coordinates keep the delta independent of the window moving under the finger.
        val dx = event.rawX - lastX
        val dy = event.rawY - lastY

        currentX += dx
        currentY += dy

        // 限制在屏幕范围内
        currentX = max(0f, min((screenWidth - currentWidth).toFloat(), currentX))
        currentY = max(0f, min((screenHeight - currentHeight).toFloat(), currentY))

        val params = layoutParams as? LayoutParams
        if (params != null) {
            params.leftMargin = currentX.toInt()
            params.topMargin = currentY.toInt()
            layoutParams = params
        }

        // Stored after the move so the next MOVE applies only its own delta.
        lastX = event.rawX
        lastY = event.rawY
    }

    /**
     * 处理缩放
     */
    private fun handleScale(event: MotionEvent) {
        if (event.pointerCount < 2) return

        val newDistance = getDistance(event)
        // A 0 baseline, from both fingers at one point when the second landed, is replaced by this
        // step's distance and scaling starts on the next step.
        if (initialDistance > 0) {
            val scale = newDistance / initialDistance
            // Example: width 400, baseline 200 px; at 220 px scale 1.1 gives 440, then at 240 px
            // scale 1.2 gives 440 * 1.2 / 1.1 = 480, the same as 400 * 1.2.
            val newWidth = (currentWidth * scale / initialScale).toInt()

            // 限制最小和最大尺寸
            var finalWidth = newWidth
                .coerceAtMost(screenWidth)
                .coerceAtLeast(minWidth)
                .coerceAtMost(maxWidth)

            // With a ratio the height follows the clamped width; above 80% of screen height it is
            // capped and the width recomputed from it.
            val finalHeight = aspectRatio?.let { ratio ->
                var calculatedHeight = (finalWidth / ratio).toInt()
                // 确保高度也在最大限制内
                if (calculatedHeight > screenHeight * 0.8) {
                    calculatedHeight = (screenHeight * 0.8).toInt()
                    finalWidth = (calculatedHeight * ratio).toInt() // 重新计算宽度
                }
                calculatedHeight
            } ?: run {
                // 如果没有比例限制，根据当前比例计算
                val currentRatio = currentHeight.toFloat() / currentWidth
                // Without a fixed ratio the current height-to-width shape is kept; the 80% cap and
                // then minHeight can each override the height, recomputing the width from that
                // shape.
                var calculatedHeight = (finalWidth * currentRatio).toInt()

                // 确保高度也在最大限制内
                if (calculatedHeight > screenHeight * 0.8) {
                    calculatedHeight = (screenHeight * 0.8).toInt()
                    finalWidth = (calculatedHeight / currentRatio).toInt() // 重新计算宽度
                }
                if (calculatedHeight < minHeight) {
                    // 确保高度不小于最小高度
                    finalWidth = (minHeight / currentRatio).toInt() // 重新计算宽度
                    minHeight
                } else {
                    calculatedHeight
                }
            }

            // updateLayoutSize keeps the center fixed and stores the new size, so the next step
            // scales from this result.
            updateLayoutSize(finalWidth, finalHeight)
            initialScale = scale
        } else {
            initialDistance = newDistance
            initialScale = 1f
        }
    }

    /**
     * 初始化UI - 简化结构，只负责内容展示和基础交互
     */
    private fun initViews() {
        // 更新布局参数以使用相对位置
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )

        // 1. 内容容器
        contentContainer = FrameLayout(context).apply {
            // The container fills the window and, being non-clickable, does not itself consume
            // touches.
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            // 设置不拦截触摸事件，让父容器来处理
            isClickable = false
            isFocusable = false
        }
        addView(contentContainer)

        // 2. 关闭按钮（默认显示，用户可控制）
        closeButton = ImageView(context).apply {
            setImageResource(R.mipmap.bc_ic_close_white)
            setPadding(getDp2px(4), getDp2px(4), getDp2px(4), getDp2px(4))
            // 32 dp square at the top-start corner; added after the container so FrameLayout draws
            // it above the video.
            layoutParams = LayoutParams(getDp2px(32), getDp2px(32)).apply {
                gravity = Gravity.START or Gravity.TOP
            }
            // The listener gets the container's first child;
            // FloatingWindowManager2.instance.hideWindow() runs instead when no listener is set or
            // the container is empty.
            clickNoRepeat {
                // 获取contentContainer的第一个子View作为参数 - 原始View传给回调
                contentContainer?.children?.firstOrNull()?.let { originalView ->
                    onCloseClickListener?.invoke(originalView) ?: run {
                        FloatingWindowManager2.instance.hideWindow()
                    }
                } ?: FloatingWindowManager2.instance.hideWindow()
            }
        }
        addView(closeButton)

        // 3. 详情按钮
        detailButton = ImageView(context).apply {
            setImageResource(R.mipmap.bc_ic_fullscreen_expand)
            setPadding(getDp2px(6), getDp2px(6), getDp2px(6), getDp2px(6))
            layoutParams = LayoutParams(getDp2px(32), getDp2px(32)).apply {
                gravity = Gravity.END or Gravity.TOP
            }
            // Acts only when a listener is set, the weakly held activity is still reachable and
            // the container has a child; otherwise the tap is dropped.
            clickNoRepeat {
                // 获取contentContainer的第一个子View作为参数 - 原始View传给回调
                if (null != onDetailClickListener) {
                    activityRef?.get()?.let { activity ->
                        contentContainer?.children?.firstOrNull()?.let { view ->
                            onDetailClickListener?.invoke(activity, view)
                        }
                    }
                }
            }
        }
        addView(detailButton)

    }



    /**
     * 初始化窗口参数
     */
    private fun initWindow() {
        // 获取窗口管理器
        val windowManager = context.getSystemService(Activity.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        screenWidth = outMetrics.widthPixels
        screenHeight = outMetrics.heightPixels
        // 计算最小尺寸和最大尺寸
        calculateMinSize()
        // Both bounds need screenWidth and screenHeight, so they are computed only after the
        // metrics are read.
        calculateMaxSize()
        // 设置默认宽度为最小宽度
        currentWidth = minWidth
        // The window starts at its minimum, e.g. 324 x 576 px on a 1080 px wide screen with the
        // default ratios.
        currentHeight = minHeight

        // 设置背景
        val background = GradientDrawable()
        background.setColor(Color.BLACK)
        background.cornerRadius = getDp2px(12).toFloat()
        this.background = background
    }

    /**
     * 处理触摸事件
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Decides when the gesture is taken from the children; once this returns true, later
        // events of that gesture go to onTouchEvent and the child receives ACTION_CANCEL.
        when (event.actionMasked) {
            // Not intercepting DOWN lets the buttons get taps; state is reset here because
            // onTouchEvent sees DOWN only when no child consumes it.
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX
                lastY = event.rawY
                initialX = event.rawX
                initialY = event.rawY
                initialTouchX = event.x
                initialTouchY = event.y
                touchPointerCount = 1 // 按下时只有一个手指
                isDragging = false
                isScaling = false
                hasScaled = false
                // 不拦截ACTION_DOWN，让子View也能收到事件
                return false
            }

            // A second finger takes over the gesture even if a button had the first one, and
            // records the pinch baseline.
            MotionEvent.ACTION_POINTER_DOWN -> {
                touchPointerCount = event.pointerCount
                if (touchPointerCount == 2) {
                    initialDistance = getDistance(event)
                    initialScale = 1f
                    isScaling = true
                    hasScaled = true
                    isDragging = false
                    return true // 缩放时拦截事件
                }
                return false
            }

            // With one finger the gesture is taken only after moving more than 10 raw pixels from
            // DOWN on either axis, so smaller jitter still reaches a child as a tap.
            MotionEvent.ACTION_MOVE -> {
                if (isScaling && touchPointerCount == 2) {
                    return true // 正在缩放时拦截
                } else if (touchPointerCount == 1 && !isScaling) {
                    // 检查是否开始拖动
                    val dx = abs(event.rawX - initialX)
                    val dy = abs(event.rawY - initialY)
                    if (dx > 10 || dy > 10) {
                        isDragging = true
                        return true // 拖动时拦截
                    }
                }
                return false
            }

            // pointerCount still includes the finger being lifted, so one is subtracted for
            // POINTER_UP.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                val newPointerCount = event.pointerCount
                touchPointerCount = newPointerCount
                if (event.actionMasked == MotionEvent.ACTION_POINTER_UP) {
                    touchPointerCount--
                }
                // Taking the release during a drag or pinch gives the child ACTION_CANCEL rather
                // than a click.
                return isDragging || isScaling // 处理完成后返回结果
            }
        }
        return false
    }

    /**
     * 处理触摸事件，支持拖动、缩放等操作
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX
                lastY = event.rawY
                initialX = event.rawX
                initialY = event.rawY
                initialTouchX = event.x
                initialTouchY = event.y
                touchPointerCount = 1 // 按下时只有一个手指
                isDragging = false
                isScaling = false
                hasScaled = false
                // Returning true claims the gesture so the following MOVE and UP events are
                // delivered here.
                return true // 处理ACTION_DOWN事件
            }

            // A third finger only updates the count to 3, so MOVE neither scales nor drags until
            // one is lifted; lifting it brings the count back to 2 with scaling still active.
            MotionEvent.ACTION_POINTER_DOWN -> {
                touchPointerCount = event.pointerCount
                if (touchPointerCount == 2) {
                    initialDistance = getDistance(event)
                    initialScale = 1f
                    isScaling = true
                    hasScaled = true
                    isDragging = false // 进入缩放模式，取消拖动
                }
                return true // 处理第二个手指按下事件
            }

            MotionEvent.ACTION_MOVE -> {
                // Dragging uses the same 10 px threshold as onInterceptTouchEvent, since the
                // gesture can arrive here directly when no child took DOWN.
                if (isScaling && touchPointerCount == 2) {
                    // 处理缩放
                    handleScale(event)
                } else if (touchPointerCount == 1) {
                    // 处理拖动
                    if (!isDragging) {
                        val dx = abs(event.rawX - initialX)
                        val dy = abs(event.rawY - initialY)
                        if (dx > 10 || dy > 10) {
                            isDragging = true
                        }
                    }

                    if (isDragging) {
                        handleDrag(event)
                    }
                }
                return true // 处理移动事件
            }

            MotionEvent.ACTION_POINTER_UP -> {
                val newPointerCount = event.pointerCount
                touchPointerCount = newPointerCount

                if (event.actionMasked == MotionEvent.ACTION_POINTER_UP) {
                    // 非最后一个手指抬起
                    touchPointerCount-- // 减去正在抬起的手指
                }

                // 剩余手指少于两个时退出缩放，只有单指拖动中才保持拖动状态
                if (touchPointerCount < 2) {
                    isScaling = false
                    // 以剩余手指的位置作为拖动起点
                    val keepIndex = if (event.actionIndex == 0) 1 else 0
                    lastX = event.rawX - event.getX(0) + event.getX(keepIndex)
                    lastY = event.rawY - event.getY(0) + event.getY(keepIndex)
                    // After a pinch isDragging is false, so the remaining finger must again pass
                    // the 10 px threshold from the original DOWN point before dragging.
                    if (touchPointerCount == 1 && isDragging) {
                        // 继续拖动
                    } else {
                        isDragging = false
                    }
                }
                return true // 处理手指抬起事件
            }

            MotionEvent.ACTION_UP -> {
                // A tap is a release with no drag and no pinch anywhere in the gesture; only then
                // is performClick called.
                if (isDragging) {
                    snapToEdge()
                } else if (!isScaling && !hasScaled) {
                    // 点击事件
                    performClick()
                }
                // hasScaled is left set here and cleared on the next DOWN.
                isDragging = false
                isScaling = false
                touchPointerCount = 0
                return true // 处理抬起事件
            }

            // A cancelled gesture clears state without snapping or clicking, leaving the window
            // where the drag left it.
            MotionEvent.ACTION_CANCEL -> {
                isDragging = false
                isScaling = false
                touchPointerCount = 0
                return true // 处理取消事件
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * 点击处理
     */
    override fun performClick(): Boolean {
        // super.performClick runs any OnClickListener on the window; the result is reported as
        // handled either way.
        super.performClick()
        return true
    }

    /**
     * 释放资源
     */
    fun release() {
        // After this the container is null, so setContentView does nothing and getContentView
        // returns null.
        contentContainer?.removeAllViews()
        contentContainer = null
        closeButton = null
        onCloseClickListener = null
        onDetailClickListener = null
        activityRef = null
    }

    // 拖动相关属性
    private var isDragging = false
    private var initialTouchX = 0f
    private var initialTouchY = 0f

    /**
     * 设置关闭按钮可见性
     */
    override fun setCloseButtonVisible(visible: Boolean) {
        closeButton?.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * 设置内容View - 只负责显示过来的View，不添加额外的交互
     */
    fun setContentView(contentView: View) {
        // Only one content view is kept: the previous one is removed and the new one is stretched
        // to fill the container.
        contentContainer?.removeAllViews()
        contentView.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        contentContainer?.addView(contentView)
    }


    /**
     * 设置详情按钮可见性
     */
    override fun setDetailButtonVisible(visible: Boolean) {
        detailButton?.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * 快速吸附到边缘
     */
    private fun snapToEdge() {
        // Example with a 1080 px screen and a 324 px window: at x 300 the center 462 is nearer the
        // left, so x becomes 0; at x 500 the center 662 leaves 418 to the right, so x becomes 756.
        val edgeThreshold = getDp2px(EDGE_THRESHOLD).toFloat()

        // 垂直方向限制在屏幕范围内
        val targetY = currentY.coerceIn(0f, (screenHeight - currentHeight).toFloat())

        // 判断吸附到左边还是右边
        // 窗口中心靠近左边缘（小于阈值）时吸附左边，靠近右边缘时吸附右边
        // 否则吸附到距离更近的一侧
        val windowCenterX = currentX + currentWidth / 2
        val distanceToRight = screenWidth - windowCenterX

        // A center within the threshold of the left edge snaps left; otherwise one within the
        // threshold of the right edge snaps right; else the nearer side wins, with ties going
        // right.
        val targetX = if (windowCenterX < edgeThreshold ||
            (distanceToRight >= edgeThreshold && windowCenterX < distanceToRight)
        ) {
            // 吸附左边
            0f
        } else {
            // 吸附右边
            (screenWidth - currentWidth).toFloat()
        }

        // 使用动画过渡到目标位置
        animateToPosition(targetX, targetY)
    }

    /**
     * 更新当前窗口大小
     */
    private fun updateLayoutSize(width: Int = currentWidth, height: Int = currentHeight) {
        // Without FrameLayout params neither the layout nor currentWidth/currentHeight change.
        val params = layoutParams as? LayoutParams
        if (params != null) {
            val oldWidth = params.width
            val oldHeight = params.height
            params.width = width
            params.height = height

            // 调整位置，保持窗口中心点不变，并确保不越界
            val centerX = currentX + oldWidth / 2
            val centerY = currentY + oldHeight / 2
            // Keeps the old center, then clamps to the screen; e.g. growing from 324 to 424 px at
            // x 100 moves x to 50, so the center stays at 262.
            currentX = (centerX - width / 2).coerceAtLeast(0f).coerceAtMost((screenWidth - width).toFloat())
            currentY = (centerY - height / 2).coerceAtLeast(0f).coerceAtMost((screenHeight - height).toFloat())

            params.leftMargin = currentX.toInt()
            params.topMargin = currentY.toInt()
            layoutParams = params
            // Stored last so the default arguments of the next call read the new size.
            currentWidth = width
            currentHeight = height
        }
    }
    /**
     * 获取当前显示的View
     */
    override fun getContentView(): View? {
        // Returns null when the container is empty or has been released.
        return contentContainer?.getChildAt(0)
    }

    /**
     * 获取当前窗口大小
     */
    fun getCurrentSize(): Pair<Int, Int> {
        return Pair(currentWidth, currentHeight)
    }

    /**
     * 获取当前窗口位置
     */
    fun getCurrentPosition(): Pair<Float, Float> {
        return Pair(currentX, currentY)
    }

    /**
     * 获取当前Activity
     */
    fun getCurrentActivity(): Activity? {
        return activityRef?.get()
    }

    /**
     * 更新当前Activity引用
     */
    fun updateCurrentActivity(activity: Activity) {
        // Replaces any earlier reference; the detail button uses whichever activity was set last.
        activityRef = WeakReference(activity)
    }
}
