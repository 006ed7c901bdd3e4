/*
 * Handles an AppException from a motivation task check: while retries remain, it schedules another
 * check through loadingDelay, and otherwise it reports failure through the no-argument error
 * callback.
 */
package com.ex.videosdk.ui.viewmodel

import com.ex.videosdk.bean.motivation.CheckTaskBean
import com.ex.videosdk.ext.util.loadingDelay
import com.zjch.common.network.base.AppException

class MotivationCheckErrorHandler(
    private val maxRepeat: Int,
    private val error: () -> Unit,
    private val model: HomeVideoViewModel,
    private val taskId: String,
    private val ecpm: Int,
    private val success: (CheckTaskBean) -> Unit
) : (AppException) -> Unit {
    override fun invoke(exception: AppException) {
        // The retry is a MotivationCheckRetryDelay, which asks the model again with maxRepeat
        // minus one; with maxRepeat 0 or below, error() runs at once.
        if (maxRepeat > 0) {
            loadingDelay(
                500,
                MotivationCheckRetryDelay(model, taskId, ecpm, maxRepeat, success, error)
            )
        } else {
            error()
        }
    }
}
