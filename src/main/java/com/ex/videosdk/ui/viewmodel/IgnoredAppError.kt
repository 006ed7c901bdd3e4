/*
 * Singleton error handler that does nothing, for requests whose failures need no reaction.
 */
package com.ex.videosdk.ui.viewmodel

import com.zjch.common.network.base.AppException

/**
 * 忽略请求错误的回调
 */
object IgnoredAppError : Function1<AppException, Unit> {

    override fun invoke(exception: AppException) {
    }
}
