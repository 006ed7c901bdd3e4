/*
 * Extension helpers for Android views: click throttling, extracting line ranges of TextView text
 * from its Layout offsets, visibility shortcuts, dp/sp conversion through the application context,
 * Glide image loading variants, status bar height lookup and rendering a view into a Bitmap. Every
 * clickNoRepeat listener shares the single top-level lastClickTime. The text helpers read the
 * TextView Layout, which exists only after layout, so getMultipleLines defers its work with post.
 * toBitmap allocates through createBitmapSafely and gets null back when memory runs out.
 */
package com.ex.videosdk.ext.view

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.WindowInsets
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.context.AppContextHolder

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R

/**
 * Shared by every view using clickNoRepeat, so the throttle is global: with interval 500, a click
 * on view A at 1000 ms causes a click on view B at 1300 ms to be ignored.
 */
var lastClickTime: Long = 0

fun View.clickNoRepeat(interval: Long = 500, action: (View) -> Unit) {
    setOnClickListener {
        val currentTime = System.currentTimeMillis()
        // 如果是第一次点击，直接执行点击事件
        if (lastClickTime == 0L || currentTime - lastClickTime >= interval) {
            // The timestamp moves only when the action runs, so ignored clicks do not extend the
            // blocked window.
            lastClickTime = currentTime
            action(it)
        }
    }
}

/**
 * 安全地创建 Bitmap，避免 OOM
 * @param width 位图宽度
 * @param height 位图高度
 * @param config 位图配置
 * @param retryCount 重试次数
 * @return 创建的位图，如果创建失败则返回 null
 */
fun createBitmapSafely(
    width: Int,
    height: Int,
    config: Bitmap.Config,
    retryCount: Int
): Bitmap? {
    // Each OutOfMemoryError asks for a GC and recurses with one fewer retry, so retryCount 1
    // allows at most two attempts; 0 or less gives a single attempt, then null.
    return try {
        Bitmap.createBitmap(width, height, config)
    } catch (e: OutOfMemoryError) {
        e.printStackTrace()
        if (retryCount > 0) {
            System.gc()
            createBitmapSafely(width, height, config, retryCount - 1)
        } else {
            null
        }
    }
}

/**
 * 从开始行数到结束行数文字
 *
 * @param startLines   开始行数
 * @param endLines     结束行数
 * @receiver
 * @return
 */
fun TextView.getDesignationLines(startLines: Int, endLines: Int): String {
    // Invalid ranges return a message string rather than throwing, so callers receive it as if it
    // were text.
    if (startLines > endLines) return "error:开始行数不可大于结束行数"
    if (startLines == endLines) return "error:开始行数不可等于结束行数"
    val fullText = text.toString()
    // With no layout yet, the whole text is returned and the range is ignored.
    val layout = layout ?: return fullText

    // 确保行数在有效范围内
    val validEndLines = minOf(endLines, layout.lineCount)

    // 从开始行的起始位置截取
    var startIndex = if (startLines in 0 until validEndLines) {
        layout.getLineStart(startLines).coerceAtMost(fullText.length)
    } else 0
    var result = ""

    for (i in startLines until validEndLines) {
        // 获取当前行的结束位置
        val lineEnd = layout.getLineEnd(i).coerceAtMost(fullText.length)

        // 添加当前行到结果中
        result += fullText.substring(startIndex, lineEnd)
        startIndex = lineEnd
    }

    return result
}

/**
 * 获取指定行数文字
 * @param line
 * @receiver TextView
 */
fun TextView.getSingleLines(line: Int): String {
    val fullText = text.toString()
    val layout = layout ?: return fullText
    val validLine = line.coerceIn(0, layout.lineCount - 1)
    val lineEnd = layout.getLineEnd(validLine)
    return fullText.substring(0, lineEnd.coerceAtMost(fullText.length))
}

/**
 * 获取多行文本
 * @param maxLine 最大行数
 * @param callback 回调函数
 * @receiver TextView 
 */
fun TextView.getMultipleLines(maxLine: Int, callback: (String) -> Unit) {
    if (TextUtils.isEmpty(text)) {
        callback("")
        return
    }
    
    val fullText = text.toString()
    var resultText = ""
    
    // 使用post方法确保在布局完成后再执行
    post {
        // Runs on the UI thread after the pending layout pass, so the callback is always
        // asynchronous unless the text is empty.
        val layout = layout
        if (layout == null) {
            // 如果layout为null，特殊处理
            callback(fullText)
            return@post
        }
        
        val lineCount = layout.lineCount
        if (lineCount <= 0) {
            // 如果lineCount为0，特殊处理
            callback(fullText)
            return@post
        }
        
        // maxLine 3 on 10 laid-out lines returns the first three lines joined; maxLine 0 or below
        // returns an empty string.
        val validLineCount = minOf(maxLine, lineCount)
        var startIndex = 0
        
        for (i in 0 until validLineCount) {
            val lineEnd = layout.getLineEnd(i).coerceAtMost(fullText.length)
            resultText += fullText.substring(startIndex, lineEnd)
            startIndex = lineEnd
        }
        
        callback(resultText)
    }
}

/**
 * 判断TextView文字是否超过最大行数
 *
 * @receiver TextView
 * @return
 */
val TextView.isTextViewOverMaxLines
    get() = layout?.let { it.lineCount > maxLines } ?: false


/**
 * 初始化RecyclerView
 * 使用示例：
 * recyclerView.init(
//    LinearLayoutManager(this@MainActivity),
//    adapter
//    )
 *
 * @param layoutManger
 * @param bindAdapter
 * @param isScroll
 * @param hasFixedSize
 * @return
 */
fun RecyclerView.init(
    layoutManger: RecyclerView.LayoutManager,
    bindAdapter: RecyclerView.Adapter<*>,
    isScroll: Boolean = true,
    hasFixedSize: Boolean = true
): RecyclerView {
    // Returns the receiver for chaining; isScroll only toggles nested scrolling, not scrolling
    // itself.
    layoutManager = layoutManger
    setHasFixedSize(hasFixedSize)
    adapter = bindAdapter
    isNestedScrollingEnabled = isScroll
    return this
}

/**
 * View 隐藏
 */
fun View.gone() {
    visibility = View.GONE
}

/**
 * View 显示
 */
fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * View 隐藏/显示
 */
@SuppressLint("ObsoleteSdkInt")
fun View.visibleOrGone(flag: Boolean) {

    visibility = if (flag) View.VISIBLE else View.GONE
}

/**
 * View 不可见
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * View 不可见/可见
 */
fun View.visibleOrInvisible(flag: Boolean) {
    visibility = if (flag) View.VISIBLE else View.INVISIBLE
}

/**
 * 字体大小单位 sp 转 px
 */
val Number.sp2px
    get() = (this.toFloat() * AppContextHolder.appContext().resources.displayMetrics.scaledDensity + 0.5f).toInt()

/**
 * dp 转 px
 */
val Number.dp2px
    get() = (this.toFloat() * AppContextHolder.appContext().resources.displayMetrics.density + 0.5f).toInt()

/**
 * 加载圆形图片
 */
fun ImageView.loadCircle(img: Any?, defImg: Int = R.drawable.bg_image_hodler) {

    // A null img loads defImg itself, and defImg also serves as placeholder and error image, all
    // circle-cropped.
    Glide.with(context).load(img ?: defImg).diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(defImg).error(defImg).transform(CircleCrop()).into(this)
}

/**
 * 加载图片
 */
fun ImageView.load(img: Any?, defImg: Int = R.drawable.bg_image_hodler) {
    // A null img leaves the current image untouched; no placeholder is shown.
    if (img != null) {
        Glide.with(context).load(img).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(defImg)
            .into(this)
    }
}

/**
 * 加载图片
 */
fun ImageView.loads(img: Any?) {
    if (img != null) {
        // Unlike load, no placeholder is set, so the old image stays until the new one arrives.
        Glide.with(context).load(img).diskCacheStrategy(DiskCacheStrategy.ALL).into(this)
    }
}

/**
 * 加载图片
 * @param ratioWidth 设置宽度，根据比例设置高度
 */
fun ImageView.load(img: Any, ratioWidth: Int, defImg: Int = R.drawable.bg_image_hodler) {
    Glide.with(context).asBitmap().load(img).placeholder(defImg)
        .into(object : CustomTarget<Bitmap>() {

            override fun onLoadCleared(placeholder: Drawable?) {
            }

            override fun onResourceReady(
                resource: Bitmap, transition: Transition<in Bitmap>?
            ) {
                // Height keeps the source aspect ratio: a 400x200 bitmap with ratioWidth 300 gives
                // 300x150.
                val w = resource.width
                val h = resource.height
                val lp = layoutParams
                lp?.height = ((h / w.toFloat()) * ratioWidth).toInt()
                lp?.width = ratioWidth
                // Reassigning layoutParams requests a new layout so the changed size takes effect.
                layoutParams = lp
                setImageBitmap(resource)
            }
        })
}


/**
 * activity的状态栏高度
 */
@SuppressLint("InternalInsetResource")
fun Activity.statusBarHeights(): Int = BCVideoSDK.instance.mStatusBarHeight?.takeIf { it >= 0 }
    ?: run {
        // Reached when the SDK holds no cached height or a negative one: tries the system dimen
        // resource, then status bar insets on API 30+, then 24 dp. The result is not stored back.
        val resourceId =
            resources.getIdentifier("status_bar_height", "dimen", "android")
        val sbHeight = if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.window.decorView.rootWindowInsets?.getInsets(
                WindowInsets.Type.statusBars()
            )?.top ?: 24.dp2px
        } else
            24.dp2px
        sbHeight
    }

/**
 * 判空执行
 * @param notNullAction 不为空的执行
 * @param nullAction1 为空的执行
 */
fun Any?.notNull(
    notNullAction: (it: Any) -> Unit,
    nullAction1: () -> Unit
) {
    // The non-null value is passed as Any, so callers must cast to use its type.
    if (this != null) {
        notNullAction(this)
    } else {
        nullAction1()
    }
}


/**
 * TextView扩展方法
 */
fun TextView.setTextEx(str: String): TextView {
    // Returns the same TextView so calls can be chained.
    text = str
    return this
}


/**
 * View 转 Bitmap
 */
@Deprecated("use View.drawToBitmap()")
@SuppressLint("UseKtx")
fun View.toBitmap(
    scale: Float = 1f,
    config: Bitmap.Config = Bitmap.Config.ARGB_8888,
): Bitmap? {
    var bitmap: Bitmap? = null
    // For an ImageView showing a BitmapDrawable, the drawable's own bitmap is returned as is, so
    // scale and config do not apply and no white background is added.
    if (this is ImageView) {
        val sourceDrawable = this.drawable
        if (sourceDrawable is BitmapDrawable) {
            bitmap = sourceDrawable.bitmap
            return bitmap
        }
    }
    clearFocus()

    // 尝试创建 Bitmap，捕获 OOM 异常
    val tryCount = 1
    // Size is truncated after scaling: 101x50 at scale 0.5 gives 50x25. tryCount 1 permits one
    // retry after an OOM.
    bitmap = createBitmapSafely((width * scale).toInt(), (height * scale).toInt(), config, tryCount)

    if (bitmap != null) {
        val canvas = Canvas()
        canvas.setBitmap(bitmap)
        canvas.save()
        // Filling white first means transparent parts of the view come out white in the bitmap.
        canvas.drawColor(Color.WHITE)

        // Scaling after the fill makes the view draw in its own coordinates while landing on the
        // smaller or larger bitmap.
        canvas.scale(scale, scale)

        this.draw(canvas)
        canvas.restore()
        // Detaches the bitmap so the throwaway canvas no longer references it.
        canvas.setBitmap(null)
    }
    return bitmap
}
