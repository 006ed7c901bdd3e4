/*
 * Handles an AppException from a pay order check: while maxRepeat is positive, it schedules a
 * retry after a fixed 500 delay, and otherwise it calls the error callback.
 */
package com.ex.videosdk.ui.viewmodel

import com.ex.videosdk.bean.order.CheckBean
import com.ex.videosdk.ext.util.loadingDelay
import com.zjch.common.network.base.AppException

class PayOrderCheckErrorHandler(
    private val maxRepeat: Int,
    private val error: () -> Unit,
    private val model: HomeVideoViewModel,
    private val orderSn: String,
    private val retryAttempt: Int,
    private val success: (CheckBean) -> Unit
) : (AppException) -> Unit {
    override fun invoke(exception: AppException) {
        // Here the delay does not grow with retryAttempt, unlike PayOrderCheckHandler; the retry
        // still raises retryAttempt by one and lowers maxRepeat by one.
        if (maxRepeat > 0) {
            loadingDelay(
                500,
                PayOrderCheckRetryDelay(model, orderSn, maxRepeat, retryAttempt, success, error)
            )
        } else {
            error()
        }
    }
}
