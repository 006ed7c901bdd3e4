package app.data

import android.app.Activity
import android.content.Context
import android.content.res.Resources

/**
 * Screen sizes and dp to pixel conversion.
 */
object ScreenUtils {

    private fun metricsOf(context: Context?) =
        (context?.resources ?: Resources.getSystem()).displayMetrics

    /** dp to pixels, rounded; without a context the system density is used. */
    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int = (dp * metricsOf(context).density + 0.5f).toInt()

    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int = dp2px(context, dp)

    /** Width of the screen in pixels. */
    @JvmStatic
    fun getScreenWidth(context: Context?): Float = metricsOf(context).widthPixels.toFloat()

    /** Height of the screen in pixels. */
    @JvmStatic
    fun getScreenHeight(context: Context?): Float = metricsOf(context).heightPixels.toFloat()

    @JvmStatic
    fun getScreenWidth(activity: Activity): Float = getScreenWidth(activity as Context)

    @JvmStatic
    fun getScreenHeight(activity: Activity): Float = getScreenHeight(activity as Context)

    /** A size already scaled to the screen (in pixels), rounded to whole pixels. */
    @JvmStatic
    fun getScaledSize(context: Context?, size: Float): Int = (size + 0.5f).toInt()
}
