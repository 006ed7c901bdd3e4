/*
 * Works like ErrorForwarder: it discards the AppException and only calls onError.
 */
package com.ex.videosdk.ui.viewmodel

import com.zjch.common.network.base.AppException

/**
 * 请求失败回调，忽略异常内容并通知调用方
 */
class ErrorRelay(
    private val onError: () -> Unit
) : Function1<AppException, Unit> {

    override fun invoke(exception: AppException) {
        onError()
    }
}
