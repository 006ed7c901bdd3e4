/*
 * Deferred re-check for a motivation task still in state 0: it calls the model's
 * motivationCheckTask with the same task, ecpm and callbacks and one fewer remaining retry.
 */
package com.ex.videosdk.ui.viewmodel

import com.ex.videosdk.bean.motivation.CheckTaskBean

class MotivationCheckRetryTask(
    private val model: HomeVideoViewModel,
    private val taskId: String,
    private val ecpm: Int,
    private val maxRepeat: Int,
    private val success: (CheckTaskBean) -> Unit,
    private val error: () -> Unit
) : () -> Unit {
    override fun invoke() {
        model.motivationCheckTask(taskId, ecpm, maxRepeat - 1, success, error)
    }
}
