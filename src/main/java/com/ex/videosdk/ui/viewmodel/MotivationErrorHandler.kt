/*
 * On failure, calls updateMotivationEcpm again after loadingDelay(500) with the same arguments and
 * one fewer repeat. When no repeats are left, it calls onError instead.
 */
package com.ex.videosdk.ui.viewmodel

import com.ex.videosdk.ext.util.loadingDelay
import com.zjch.common.network.base.AppException

/**
 * 激励 ecpm 上报失败时延迟重试，次数用尽后回调失败
 */
class MotivationErrorHandler(
    private val maxRepeat: Int,
    private val onError: () -> Unit,
    private val viewModel: HomeVideoViewModel,
    private val taskId: String,
    private val ecpm: Int,
    private val adPlatform: Int,
    private val onSuccess: (Any) -> Unit
) : Function1<AppException, Unit> {

    override fun invoke(exception: AppException) {
        // Each retry passes maxRepeat - 1 on, so a handler built with 0 calls onError at once
        // without retrying.
        if (maxRepeat > 0) {
            loadingDelay(500) {
                viewModel.updateMotivationEcpm(taskId, ecpm, adPlatform, maxRepeat - 1, onSuccess, onError)
            }
        } else {
            onError()
        }
    }
}
