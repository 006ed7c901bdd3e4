/*
 * Error callback that takes an AppException and does nothing with it.
 */
package com.ex.videosdk.ui.viewmodel

import com.zjch.common.network.base.AppException

object IgnoredAppErrorHandler : (AppException) -> Unit {
    override fun invoke(exception: AppException) = Unit
}
