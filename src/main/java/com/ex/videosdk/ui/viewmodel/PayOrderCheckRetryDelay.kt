/*
 * Deferred retry after a failed pay order check: it calls payOrderCheck for the same order with
 * one fewer remaining retry and the attempt counter raised by one.
 */
package com.ex.videosdk.ui.viewmodel

import com.ex.videosdk.bean.order.CheckBean

class PayOrderCheckRetryDelay(
    private val model: HomeVideoViewModel,
    private val orderSn: String,
    private val maxRepeat: Int,
    private val retryAttempt: Int,
    private val success: (CheckBean) -> Unit,
    private val error: () -> Unit
) : () -> Unit {
    override fun invoke() {
        model.payOrderCheck(orderSn, maxRepeat - 1, retryAttempt + 1, success, error)
    }
}
