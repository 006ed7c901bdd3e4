package com.ex.videosdk.ext.util

import android.os.Handler
import android.os.Looper

// Runs a block on the main thread after a short delay (used to let a loading state show, or a
// tip stay, before the next step).
private val mainHandler = Handler(Looper.getMainLooper())

fun loadingDelay(delayMs: Long = 1000L, block: () -> Unit) {
    mainHandler.postDelayed({ block() }, delayMs)
}
