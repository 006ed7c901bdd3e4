/*
 * Shows one picture-in-picture style video window, either inside the current activity's decor view
 * or as a system overlay through WindowManager, and keeps it alive as activities change.
 * showFloatingWindow first tears down any existing window with hideWindow, then reads the stored
 * mode and overlay permission to pick showSystemFloatingWindow or showInAppFloatingWindow. Either
 * show path registers one application-wide lifecycle callback. The callback moves the in-app
 * window to another activity when its host is resumed over or destroyed, pauses and resumes its
 * player, and calls hideWindow when the detail activity resumes. hideWindow releases both windows
 * and unregisters the callback, so every show is paired with a later hide that resets the shared
 * state.
 */
package com.ex.videosdk.ui.floating

import android.app.Activity
import android.app.Application
import android.content.Context
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.content.edit
import app.resource.Logger
import lifecycle.ActivityResolver
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.ui.activity.VideoDetailListNewActivity
import com.ex.videosdk.ui.view.videoplayer.PureVideoPlayerView

/**
 * 浮动小窗管理器
 * 管理应用内小窗的显示、隐藏、移动等操作
 * 使用 ActivityResolver 获取当前 Activity
 */
object FloatingWindowManager2 {

    /**
     * Log tag shared by every message in this manager.
     */
    private const val TAG = "FloatingWindowManager"

    /** The manager itself, for callers that reach it as FloatingWindowManager2.instance. */
    val instance: FloatingWindowManager2
        get() = this

    // 小窗实例
    var floatingWindow: FloatingVideoWindow? = null
        /**
         * Only this object assigns the in-app window; it is null whenever no in-app window is
         * shown, and hideWindow nulls it after release.
         */
        private set

    // 系统级小窗实例
    private var systemFloatingWindow: com.ex.videosdk.ui.floating.SystemFloatingVideoWindow? = null

    // Activity 生命周期回调
    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null
    /**
     * Guards registerLifecycleCallbacks so that both show paths can call it without adding the
     * callback twice; it is reset only in unregisterLifecycleCallbacks.
     */
    private var registered = false


    /**
     * 是否有悬浮窗权限
     */
    fun hasOverlayPermission(): Boolean {
        // Returns false when the SDK has no application yet, so a missing application is treated
        // like a refused overlay permission.
        return BCVideoSDK.instance.application?.let {
            Settings.canDrawOverlays(it)
        } ?: false
    }

    /**
     * 是否启用了小窗功能
     * @return true表示用户已开启小窗功能，false表示未开启
     */
    fun isFloatingWindowEnabled(): Boolean {
        // Reads the stored switch, which defaults to false when nothing was saved or the
        // application is not available.
        return FloatingWindowPrefs.isEnabled()
    }

    /**
     * 设置是否启用小窗功能
     * @param enabled true表示启用，false表示禁用
     */
    fun setFloatingWindowEnabled(enabled: Boolean) {
        FloatingWindowPrefs.setEnabled(enabled)
    }

    /**
     * 设置是否使用系统级小窗
     * @param useSystem true表示使用系统级小窗，false表示使用应用内小窗
     * 如果使用系统级小窗但没有权限，会自动降级为应用内悬浮窗
     */
    fun setUseSystemWindow(useSystem: Boolean) {
        FloatingWindowPrefs.setUsingSystemWindow(useSystem)
    }

    /**
     * 判断是否正在使用系统级小窗
     * @return true表示当前使用系统级小窗，false表示使用应用内小窗
     */
    fun isUsingSystemWindow(): Boolean {
        // Unlike the enable switch, this defaults to true, so with no stored choice
        // showFloatingWindow first tries the system overlay.
        return FloatingWindowPrefs.isUsingSystemWindow()
    }


    /**
     * 显示应用内小窗
     * @param activity 当前 Activity
     * @param view 自定义视图（必传）
     * @param aspectRatio 宽高比（宽度/高度），例如 16f/9f 表示 16:9
     * @param minWidthRatio 最小宽度比例
     * @param maxWidthRatio 最大宽度比例
     * @param onCloseClickListener 点击 closeButton 的监听器（如果为 null，则使用默认的隐藏行为）
     * @param onDetailClickListener 点击 openDetail 的监听器（如果为 null，则不处理）
     */
    fun showInAppFloatingWindow(
        activity: Activity,
        view: View,
        aspectRatio: Float,
        minWidthRatio: Float,
        maxWidthRatio: Float,
        onCloseClickListener: ((View) -> Unit)? = null,
        onDetailClickListener: ((Activity, View) -> Unit)? = null
    ): FloatingViewListener? {
        // 获取 DecorView
        val decorView = activity.window.decorView as? ViewGroup
        // Returns before any field is touched, so a failed lookup leaves the previous state
        // unchanged.
        if (decorView == null) {
            Logger.error(TAG, "无法获取 DecorView")
            return null
        }

        // 获取屏幕尺寸
        val displayMetrics = DisplayMetrics()
        // The full display size drives both the window size and the bottom-right placement below.
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels

        // 使用 Application context 创建小窗
        val windowContext = activity.applicationContext


        // 计算小窗位置（右下角）
        val windowWidth = (screenWidth * minWidthRatio).toInt()
        // The window starts at the minimum width, and height follows from the ratio: on a
        // 1080x2340 display with minWidthRatio 0.4 and aspectRatio 16/9, width is 432 and height
        // is 243.
        val windowHeight = (windowWidth / aspectRatio).toInt()
        val params = FrameLayout.LayoutParams(
            windowWidth,
            windowHeight
        ).also {
            // Margins put the window flush with the bottom-right corner; with the numbers above,
            // leftMargin is 1080 - 432 = 648 and topMargin is 2340 - 243 = 2097.
            it.leftMargin = screenWidth - windowWidth
            it.topMargin = screenHeight - windowHeight
        }
        floatingWindow = FloatingVideoWindow(windowContext).also { w ->
            // 先设置 currentActivity
            w.updateCurrentActivity(activity)
            // 然后设置位置
            w.currentX = params.leftMargin.toFloat()
            // currentX and currentY get the same values as the margins, so both describe the same
            // start position.
            w.currentY = params.topMargin.toFloat()
            w.layoutParams = params

            w.setContentView(view)
            w.setAspectRatio(aspectRatio)
            w.setMinWidthRatio(minWidthRatio)
            // maxWidthRatio is not used for the initial size; it is only handed to the window.
            w.setMaxWidthRatio(maxWidthRatio)

            w.setOnCloseClickListener {
                // invoke returns Unit, which is not null, so hideWindow runs only when no close
                // listener was passed.
                onCloseClickListener?.invoke(view)?: hideWindow()
            }
            // These lambda parameters shadow the outer activity and view, so the detail listener
            // gets the pair the window supplies, not the ones given to this method.
            w.setOnDetailClickListener { activity, view ->
                onDetailClickListener?.invoke(activity,view)
            }
        }
        // 添加到 DecorView
        decorView.addView(floatingWindow)

        // 注册 Activity 生命周期回调
        registerLifecycleCallbacks()

        // Registration has already happened by this point, so a shown in-app window always has the
        // lifecycle callback behind it, unless no application was available.
        Logger.info(TAG, "应用内小窗显示成功: width=${params.width}, height=${params.height}")
        return floatingWindow
    }

    /**
     * 显示系统级小窗（使用 WindowManager）
     * @param activity 当前 Activity
     * @param view 自定义视图（必传）
     * @param aspectRatio 宽高比（宽度/高度）
     * @param minWidthRatio 最小宽度比例
     * @param maxWidthRatio 最大宽度比例
     * @param onCloseClickListener 点击 closeButton 的监听器
     * @param onDetailClickListener 点击 openDetail 的监听器
     */
    fun showSystemFloatingWindow(
        activity: Activity,
        view: View,
        aspectRatio: Float,
        minWidthRatio: Float,
        maxWidthRatio: Float,
        onCloseClickListener: ((View) -> Unit)? = null,
        onDetailClickListener: ((Activity, View) -> Unit)? = null
    ): FloatingViewListener? {
        // The overlay is built on the application context, and the activity is only recorded
        // through updateCurrentActivity.
        val windowContext = activity.applicationContext
        val windowManager = windowContext.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        if (windowManager == null) {
            Logger.error(TAG, "无法获取 WindowManager")
            return null
        }

        // 创建系统级小窗
        systemFloatingWindow = SystemFloatingVideoWindow(windowContext).also { w ->
            // 设置当前 Activity
            w.updateCurrentActivity(activity)
            w.setContentView(view)
            // The system window takes its settings as properties rather than through the setters
            // used by the in-app window.
            w.aspectRatio = aspectRatio
            w.minWidthRatio = minWidthRatio
            w.maxWidthRatio = maxWidthRatio
            w.onCloseClickListener = {
                onCloseClickListener?.invoke(view) ?: hideWindow()
            }
            w.onDetailClickListener = { act, v ->
                onDetailClickListener?.invoke(act, v)
            }
        }

        // Registration happens only after addView succeeds; on failure the field is cleared and
        // null returned, so hideWindow finds nothing to remove.
        try {
            // 获取 LayoutParams
            val params = systemFloatingWindow!!.getLayoutParams()
            
            // 使用 WindowManager 添加到系统界面
            windowManager.addView(systemFloatingWindow, params)

            // 注册 Activity 生命周期回调
            registerLifecycleCallbacks()

            Logger.info(TAG, "系统级小窗显示成功")
            return systemFloatingWindow
        } catch (e: Exception) {
            Logger.error(TAG, "添加系统级小窗失败: ${e.message}")
            systemFloatingWindow = null
            return null
        }
    }

    /**
     * 统一显示小窗（自动选择应用内或系统级）
     * @param activity 当前 Activity
     * @param view 自定义视图（必传）
     * @param aspectRatio 宽高比（宽度/高度）
     * @param minWidthRatio 最小宽度比例
     * @param maxWidthRatio 最大宽度比例
     * @param onCloseClickListener 点击 closeButton 的监听器
     * @param onDetailClickListener 点击 openDetail 的监听器
     */
    fun showFloatingWindow(
        activity: Activity,
        view: View,
        aspectRatio: Float,
        minWidthRatio: Float,
        maxWidthRatio: Float,
        onCloseClickListener: ((View) -> Unit)? = null,
        onDetailClickListener: ((Activity, View) -> Unit)? = null
    ): FloatingViewListener? {
        // Hiding first keeps at most one window in existence; it also unregisters the callback,
        // which the chosen show path registers again.
        try {
            // 先隐藏已有的小窗
            hideWindow()

            // System mode without overlay permission falls back to the in-app window instead of
            // failing, so a non-null result does not say which kind was shown.
            return if (isUsingSystemWindow()) {
                // 使用系统级小窗
                if (hasOverlayPermission()) {
                    showSystemFloatingWindow(
                        activity = activity,
                        view = view,
                        aspectRatio = aspectRatio,
                        minWidthRatio = minWidthRatio,
                        maxWidthRatio = maxWidthRatio,
                        onCloseClickListener = onCloseClickListener,
                        onDetailClickListener = onDetailClickListener
                    )
                } else {
                    // 没有权限，降级为应用内小窗
                    Logger.warn(TAG, "无悬浮窗权限，自动降级为应用内悬浮窗")
                    showInAppFloatingWindow(
                        activity = activity,
                        view = view,
                        aspectRatio = aspectRatio,
                        minWidthRatio = minWidthRatio,
                        maxWidthRatio = maxWidthRatio,
                        onCloseClickListener = onCloseClickListener,
                        onDetailClickListener = onDetailClickListener
                    )
                }
            } else {
                // 使用应用内小窗
                showInAppFloatingWindow(
                    activity = activity,
                    view = view,
                    aspectRatio = aspectRatio,
                    minWidthRatio = minWidthRatio,
                    maxWidthRatio = maxWidthRatio,
                    onCloseClickListener = onCloseClickListener,
                    onDetailClickListener = onDetailClickListener
                )
            }
        } catch (e: Exception) {
            // Any exception from either show path ends here and yields null, the same result as
            // the show methods' own early returns.
            Logger.error(TAG, "显示小窗失败: ${e.message}")
            return null
        }
    }

    /**
     * 检查 Activity 是否有效（未销毁）
     */
    private fun isActivityValid(activity: Activity?): Boolean {
        // Null, finishing and destroyed activities all count as unusable hosts for the in-app
        // window.
        return activity != null &&
               !activity.isFinishing &&
               !activity.isDestroyed
    }

    /**
     * 移动小窗到指定 Activity
     * 用于当小窗所在的 Activity 销毁时，将小窗移动到栈顶 Activity
     */
    private fun moveWindowToActivity(activity: Activity) {
        // Only the in-app window can be moved; the system overlay is not tied to an activity's
        // view tree.
        try {
            floatingWindow?.let { window ->
                // 标记正在移动到其他 Activity，保持播放器状态
                val playerView = window.contentView as? PureVideoPlayerView
                // The flag is set before the view is detached so the player can tell a move from a
                // teardown; every exit path below clears it again.
                playerView?.setMovingToOtherActivity(true)

                // 从旧的父容器移除
                (window.parent as? ViewGroup)?.removeView(window)

                // 添加到新 Activity 的 DecorView
                val decorView = activity.window.decorView as? ViewGroup
                // If the new activity has no ViewGroup decor view, the window stays detached but
                // still referenced, and the flag is cleared.
                if (decorView != null) {
                    decorView.addView(window)
                    window.updateCurrentActivity(activity)

                    // 移动完成，重置标志
                    playerView?.setMovingToOtherActivity(false)

                    Logger.info(TAG, "小窗已移动到新 Activity: ${activity.localClassName}")
                } else {
                    Logger.error(TAG, "无法获取 DecorView")
                    // 移动失败，也要重置标志
                    playerView?.setMovingToOtherActivity(false)
                }
            }
        } catch (e: Exception) {
            Logger.error(TAG, "移动小窗失败: ${e.message}")
            // 移动失败，重置标志
            (floatingWindow?.contentView as? PureVideoPlayerView)?.setMovingToOtherActivity(false)
        }
    }

    /**
     * 隐藏小窗
     */
    fun hideWindow() {
        // Both windows are handled in turn, so one call clears whichever one is set.
        try {
            // 隐藏应用内小窗
            floatingWindow?.let { window ->
                // 检查是否在 ViewGroup 中，如果在则移除
                (window.parent as? ViewGroup)?.removeView(window)

                // 释放资源
                window.release()

                floatingWindow = null
            }

            // 隐藏系统级小窗
            systemFloatingWindow?.let { window ->
                try {
                    // 从 WindowManager 移除
                    val windowManager = getWindowManager()
                    // Removal runs in its own try so that a failure here still lets release and
                    // the nulling below run.
                    windowManager?.removeView(window)
                } catch (e: Exception) {
                    // 移除失败，可能已经被移除
                }

                // 释放资源
                window.release()

                systemFloatingWindow = null
            }

            // 取消注册 Activity 生命周期回调
            unregisterLifecycleCallbacks()

            // Unregistering after both windows are gone means no lifecycle event can reach a
            // window that is being released.
            Logger.info(TAG, "小窗已隐藏")
        } catch (e: Exception) {
            Logger.error(TAG, "隐藏小窗失败: ${e.message}")
        }
    }

    /**
     * 获取 WindowManager
     */
    private fun getWindowManager(): WindowManager? {
        val application = BCVideoSDK.instance.application
        // Uses the SDK's application, matching the context the system window was added with.
        return application?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
    }

    /**
     * 暂停视频播放（小窗所在 Activity 停止时调用）
     */
    fun pauseVideo() {
        try {
            // Only the in-app window's content is paused, and only when it is a
            // PureVideoPlayerView; other content views are ignored.
            val playerView = floatingWindow?.contentView as? PureVideoPlayerView
            playerView?.pause()
        } catch (e: Exception) {
            Logger.error(TAG, "暂停视频播放失败: ${e.message}")
        }
    }

    /**
     * 恢复视频播放（栈顶 Activity 恢复时调用）
     */
    fun resumeVideo() {
        try {
            val playerView = floatingWindow?.contentView as? PureVideoPlayerView
            // Same limits as pauseVideo: the system window's player is not resumed here.
            playerView?.resume()
        } catch (e: Exception) {
            Logger.error(TAG, "恢复视频播放失败: ${e.message}")
        }
    }

    /**
     * 是否正在显示小窗
     */
    fun isWindowShowing(): Boolean {
        // A window counts as showing only while it is attached to a parent, not merely while the
        // field is set.
        return floatingWindow?.parent != null || systemFloatingWindow?.parent != null
    }

    /**
     * 注册 Activity 生命周期回调
     */
    private fun registerLifecycleCallbacks() {
        if (registered) return

        // Without an application nothing is registered and registered stays false, so a later show
        // tries again.
        val application = BCVideoSDK.instance.application ?: return

        // The callback is created fresh on each registration and dropped on unregister, so it
        // never outlives the window it serves.
        lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {

            override fun onActivityCreated(activity: Activity, savedInstanceState: android.os.Bundle?) {

            }

            override fun onActivityStarted(activity: Activity) {
                // Activity 可见
            }

            override fun onActivityResumed(activity: Activity) {
                // 检查是否进入了 VideoDetailListNewActivity
                if (activity is VideoDetailListNewActivity && isWindowShowing()) {
                    hideWindow()

                    Logger.info(TAG, "进入 VideoDetailListNewActivity，释放浮窗")
                    return
                }
                // 根据 ActivityResolver 的逻辑，应该移动到栈顶 Activity
                floatingWindow?.let { window ->
                    val topActivity = ActivityResolver.getTopActivity()

                    // Everything after this check touches only the in-app window; a system window
                    // is left where it is.
                    if (isActivityValid(topActivity)) {
                        // 检查是否需要移动到栈顶 Activity
                        if (window.getCurrentActivity() != topActivity) {
                            // 移动小窗到栈顶 Activity
                            moveWindowToActivity(topActivity!!)

                            Logger.info(TAG, "浮窗移动到栈顶 Activity: ${topActivity.localClassName}")
                        } else {
                            // 如果在栈顶 Activity 恢复，恢复视频播放
                            if (isWindowShowing()) {
                                // When the host is already on top, a resume of any activity
                                // resumes playback.
                                resumeVideo()
                                Logger.info(TAG, "栈顶 Activity 恢复，已恢复视频播放")
                            }
                        }
                    }
                }
            }

            override fun onActivityPaused(activity: Activity) {
                // Activity 失去焦点

            }


            override fun onActivityStopped(activity: Activity) {
                // Pauses only when the stopped activity is the window's host; stops of other
                // activities are ignored.
                floatingWindow?.let { window ->
                    if (window.getCurrentActivity() == activity) {
                        if (isWindowShowing()) {
                            pauseVideo()
                            Logger.info(TAG, "小窗所在 Activity 停止，已暂停视频播放: ${activity.localClassName}")
                        }
                    }
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: android.os.Bundle) {
            }

            // Destruction of any activity other than the host leaves the window alone.
            override fun onActivityDestroyed(activity: Activity) {
                // 只有当小窗所在的 Activity 被销毁时，才需要移动小窗
                floatingWindow?.let { window ->
                    if (window.getCurrentActivity() == activity) {
                        // 小窗所在的 Activity 被销毁，需要找到其他可用的 Activity
                        val activityStack = ActivityResolver.getActivityStack()

                        // 从后往前遍历，找到第一个未销毁的 Activity（排除正在销毁的）
                        var newActivity: Activity? = null
                        // The scan runs from the last stack entry backwards: with stack [A, B, C]
                        // and host C destroyed, C is skipped and B is taken if it is not finishing
                        // or destroyed, else A.
                        for (i in activityStack.indices.reversed()) {
                            val candidate = activityStack[i]
                            if (candidate != activity && isActivityValid(candidate)) {
                                newActivity = candidate
                                break
                            }
                        }

                        // 如果找到了可用的 Activity，移动小窗
                        if (newActivity != null) {
                            // moveWindowToActivity first detaches the window from the dying
                            // activity's decor view.
                            moveWindowToActivity(newActivity)

                            Logger.info(TAG, "Activity 销毁时，浮窗从 ${activity.localClassName} 移动到 ${newActivity.localClassName}")
                        } else {
                            // 没有找到可用的 Activity，隐藏小窗（避免泄漏）
                            Logger.warn(TAG, "Activity 销毁时，未找到可用的 Activity，浮窗将被移除")
                            // With no usable activity left, hideWindow releases both windows and
                            // unregisters this callback.
                            hideWindow()
                        }
                    }
                }
            }
        }

        // Registering on the application delivers events from every activity, not only the
        // window's host.
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        registered = true

        Logger.info(TAG, "已注册 Activity 生命周期回调")
    }

    /**
     * 取消注册 Activity 生命周期回调
     */
    private fun unregisterLifecycleCallbacks() {
        // Calling this while nothing is registered does nothing, which lets hideWindow call it
        // every time.
        if (!registered) return

        val application = BCVideoSDK.instance.application
        lifecycleCallbacks?.let {
            application?.unregisterActivityLifecycleCallbacks(it)
        }

        // Cleared even when the application is null, so the next show registers a new callback.
        lifecycleCallbacks = null
        registered = false

        Logger.info(TAG, "已取消注册 Activity 生命周期回调")
    }

    /**
     * 小窗持久化数据（用于保存是否开启小窗功能）
     *
     * 注意：此类仅在SDK内部使用，提供简单的key-value持久化存储
     * 存储文件：bc_floating_window_prefs.xml
     */
    internal object FloatingWindowPrefs {
        /**
         * Every read and write below opens the same preferences file by this name.
         */
        private const val PREFS_NAME = "bc_floating_window_prefs"

        // 小窗功能开关key
        private const val KEY_ENABLE_FLOATING_WINDOW = "bc_enable_floating_window"

        // 使用系统级小窗key
        private const val KEY_USE_SYSTEM_FLOATING_WINDOW = "bc_use_system_floating_window"

        
        /**
         * 获取应用级别Context
         */
        private fun getAppContext(): Context? {
            return BCVideoSDK.instance.application
        }

        /**
         * 是否启用小窗功能
         * @return true表示用户已开启小窗功能，false表示未开启
         */
        fun isEnabled(): Boolean {
            return try {
                // A missing application reads as disabled, and so does any exception.
                val appContext = getAppContext() ?: return false

                val sharedPrefs = appContext.getSharedPreferences(
                    PREFS_NAME,
                    Context.MODE_PRIVATE
                )
                sharedPrefs.getBoolean(KEY_ENABLE_FLOATING_WINDOW, false)
            } catch (e: Exception) {
                false
            }
        }

        /**
         * 设置是否启用小窗功能
         * @param enabled true表示启用，false表示禁用
         */
        fun setEnabled(enabled: Boolean) {
            try {
                val appContext = getAppContext() ?: return
                val sharedPrefs = appContext.getSharedPreferences(
                    PREFS_NAME,
                    Context.MODE_PRIVATE
                )
                // This core-ktx edit block applies the change asynchronously by default;
                // exceptions are swallowed.
                sharedPrefs.edit {
                    putBoolean(KEY_ENABLE_FLOATING_WINDOW, enabled)
                }
            } catch (e: Exception) {
            }
        }

        /**
         * 是否使用系统级小窗
         * @return true表示使用系统级小窗，false表示使用应用内小窗
         */
        fun isUsingSystemWindow(): Boolean {
            return try {
                // Here the fallback is true in every failure case, matching the getBoolean
                // default.
                val appContext = getAppContext() ?: return true

                val sharedPrefs = appContext.getSharedPreferences(
                    PREFS_NAME,
                    Context.MODE_PRIVATE
                )
                sharedPrefs.getBoolean(KEY_USE_SYSTEM_FLOATING_WINDOW, true)
            } catch (e: Exception) {
                true
            }
        }

        /**
         * 设置是否使用系统级小窗
         * @param useSystem true表示使用系统级小窗，false表示使用应用内小窗
         */
        fun setUsingSystemWindow(useSystem: Boolean) {
            try {
                val appContext = getAppContext() ?: return
                val sharedPrefs = appContext.getSharedPreferences(
                    PREFS_NAME,
                    Context.MODE_PRIVATE
                )
                // Written the same way as setEnabled; nothing is saved when the application is
                // missing.
                sharedPrefs.edit {
                    putBoolean(KEY_USE_SYSTEM_FLOATING_WINDOW, useSystem)
                }
            } catch (e: Exception) {
            }
        }


    }

}
