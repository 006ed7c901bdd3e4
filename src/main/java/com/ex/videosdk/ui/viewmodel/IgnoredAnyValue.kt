/*
 * Callback that accepts any value, ignores it and returns Unit.
 */
package com.ex.videosdk.ui.viewmodel

object IgnoredAnyValue : (Any) -> Unit {
    override fun invoke(value: Any) = Unit
}
