/*
 * Passes each AppException to an optional error callback; when the callback is null, nothing is
 * done with the exception.
 */
package com.ex.videosdk.ui.viewmodel

import com.zjch.common.network.base.AppException

class NullableAppErrorForwarder(
    private val error: ((AppException) -> Unit)?
) : (AppException) -> Unit {
    override fun invoke(exception: AppException) {
        error?.invoke(exception)
    }
}
