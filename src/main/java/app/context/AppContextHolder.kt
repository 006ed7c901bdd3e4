package app.context

import android.app.Application
import android.content.Context
import com.ex.videosdk.base.BCApplication

/**
 * The host application, as stored in BCApplication.instance by either way of starting the SDK.
 */
object AppContextHolder {

    @JvmStatic
    fun getApp(): Application = BCApplication.instance.applicationContext as Application

    @JvmStatic
    fun appContext(): Context = BCApplication.instance.applicationContext
}
