/*
 * Decides what to do with a pay order check result: a paid order (pay_state 1) goes to success, an
 * unpaid one is re-checked after a growing delay while maxRepeat is positive, and once retries run
 * out the unpaid bean also goes to success.
 */
package com.ex.videosdk.ui.viewmodel

import com.ex.videosdk.bean.order.CheckBean
import com.ex.videosdk.ext.util.loadingDelay

import org.bouncycastle.pqc.math.linearalgebra.IntegerFunctions

class PayOrderCheckHandler(
    private val success: (CheckBean) -> Unit,
    private val maxRepeat: Int,
    private val retryAttempt: Int,
    private val model: HomeVideoViewModel,
    private val orderSn: String,
    private val error: () -> Unit
) : (CheckBean) -> Unit {
    override fun invoke(checkBean: CheckBean) {
        if (checkBean.pay_state == 1) {
            success(checkBean)
        } else if (maxRepeat > 0) {
            // Exponential back-off: the delay doubles with each retry
            val delayMillis: Long = 500L * IntegerFunctions.pow(2, retryAttempt)
            // For retryAttempt 0, 1, 2 and 3, the delay is 500, 1000, 2000 and 4000.
            loadingDelay(
                delayMillis,
                PayOrderCheckRetryTask(model, orderSn, maxRepeat, retryAttempt, success, error)
            )
        } else {
            // With retries exhausted, success receives a bean whose pay_state is not 1, so success
            // has to check pay_state itself.
            success(checkBean)
        }
    }
}
