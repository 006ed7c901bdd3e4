/*
 * Handles a successful motivation task check: a bean whose state is 0 triggers a delayed re-check
 * while maxRepeat is positive, and any other result goes to success.
 */
package com.ex.videosdk.ui.viewmodel

import com.ex.videosdk.bean.motivation.CheckTaskBean
import com.ex.videosdk.ext.util.loadingDelay

class MotivationCheckHandler(
    private val maxRepeat: Int,
    private val success: (CheckTaskBean) -> Unit,
    private val model: HomeVideoViewModel,
    private val taskId: String,
    private val ecpm: Int,
    private val error: () -> Unit
) : (CheckTaskBean) -> Unit {
    override fun invoke(checkTaskBean: CheckTaskBean) {
        // A handler built with maxRepeat 0 passes even a state-0 bean to success, so success may
        // receive state 0.
        if (checkTaskBean.state == 0 && maxRepeat > 0) {
            loadingDelay(
                500,
                MotivationCheckRetryTask(model, taskId, ecpm, maxRepeat, success, error)
            )
        } else {
            success(checkTaskBean)
        }
    }
}
