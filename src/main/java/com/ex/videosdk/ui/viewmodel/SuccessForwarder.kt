/*
 * Adapts an untyped success callback to a Function1 and passes the result through unchanged.
 */
package com.ex.videosdk.ui.viewmodel

/**
 * 请求成功回调，转发结果
 */
class SuccessForwarder(
    private val onSuccess: (Any) -> Unit
) : Function1<Any, Unit> {

    override fun invoke(result: Any) {
        onSuccess(result)
    }
}
