/*
 * Adapts a Kotlin lambda into a Runnable for APIs that require one.
 */
package com.ex.videosdk.base.fragment

internal class ActionRunnable(private val action: () -> Unit) : Runnable {
    override fun run() {
        action()
    }
}
