package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.ex.videosdk.base.BCApplication

/**
 * Keeps the stack of live activities of the host app (oldest first). It starts listening on first
 * use, so activities created before that are only known once they are resumed or passed in.
 */
object ActivityResolver {

    private val activityStack = mutableListOf<Activity>()
    private var registered = false

    private fun ensureRegistered() {
        if (registered) return
        registered = true
        val app = BCApplication.instance.applicationContext as Application
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                moveToTop(activity)
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
                moveToTop(activity)
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                activityStack.remove(activity)
            }
        })
    }

    private fun moveToTop(activity: Activity) {
        activityStack.remove(activity)
        activityStack.add(activity)
    }

    private fun isAlive(activity: Activity): Boolean = !activity.isFinishing && !activity.isDestroyed

    /**
     * The activity now on top: the top of the stack if it is still alive, otherwise the given one
     * when it is alive, otherwise null.
     */
    @JvmStatic
    fun resolve(activity: Activity): Activity? {
        ensureRegistered()
        if (!activity.isDestroyed && !activityStack.contains(activity)) {
            activityStack.add(0, activity)
        }
        val top = getTopActivity()
        if (top != null) return top
        return if (isAlive(activity)) activity else null
    }

    /** The last started or resumed activity that is still alive. */
    @JvmStatic
    fun getTopActivity(): Activity? {
        ensureRegistered()
        return activityStack.lastOrNull { isAlive(it) }
    }

    /** A copy of the stack, oldest first. */
    @JvmStatic
    fun getActivityStack(): List<Activity> {
        ensureRegistered()
        return activityStack.toList()
    }
}
