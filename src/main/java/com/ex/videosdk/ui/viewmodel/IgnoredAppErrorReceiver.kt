/*
 * No-op AppException callback: the exception is received and then dropped.
 */
package com.ex.videosdk.ui.viewmodel

import com.zjch.common.network.base.AppException

object IgnoredAppErrorReceiver : (AppException) -> Unit {
    override fun invoke(exception: AppException) = Unit
}
