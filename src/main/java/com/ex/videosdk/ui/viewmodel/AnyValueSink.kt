/*
 * Callback that accepts any value and does nothing with it.
 */
package com.ex.videosdk.ui.viewmodel

object AnyValueSink : (Any) -> Unit {
    override fun invoke(value: Any) = Unit
}
