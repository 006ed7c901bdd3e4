/*
 * Adapts a no-argument error callback to the AppException handler shape and drops the exception
 * itself.
 */
package com.ex.videosdk.ui.viewmodel

import com.zjch.common.network.base.AppException

/**
 * 请求失败回调，忽略异常内容并通知调用方
 */
class ErrorForwarder(
    private val onError: () -> Unit
) : Function1<AppException, Unit> {

    override fun invoke(exception: AppException) {
        onError()
    }
}
