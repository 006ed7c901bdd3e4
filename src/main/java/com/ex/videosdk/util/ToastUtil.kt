package com.ex.videosdk.util

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import app.context.AppContextHolder

/**
 * Short toasts on the main thread with the application context; empty messages are not shown.
 */
object ToastUtil {

    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun show(msg: String?) {
        if (TextUtils.isEmpty(msg)) return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppContextHolder.appContext(), msg, Toast.LENGTH_SHORT).show()
        } else {
            mainHandler.post { Toast.makeText(AppContextHolder.appContext(), msg, Toast.LENGTH_SHORT).show() }
        }
    }
}
