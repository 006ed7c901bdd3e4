/*
 * Adapts a no-argument error callback so it can take an AppException; the exception's details are
 * discarded.
 */
package com.ex.videosdk.ui.viewmodel

import com.zjch.common.network.base.AppException

class ErrorCallbackForwarder(
    private val error: () -> Unit
) : (AppException) -> Unit {
    override fun invoke(exception: AppException) {
        error()
    }
}
