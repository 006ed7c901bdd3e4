/*
 * Turns a failed detail-list request into a failed HomeLoadResult on the view model's
 * liveDataTvDetailList, keeping the refresh flag.
 */
package com.ex.videosdk.ui.viewmodel

import com.zjch.common.network.base.AppException
import model.HomeLoadResult

/**
 * 影视详情列表请求失败
 */
class DetailListError(
    private val viewModel: HomeVideoViewModel,
    private val isRefresh: Boolean
) : Function1<AppException, Unit> {

    override fun invoke(exception: AppException) {
        // An empty list is posted, so observers get a dataList even on failure.
        viewModel.liveDataTvDetailList.value = HomeLoadResult(
            isSuccess = false,
            errorCode = exception.errCode,
            errorMsg = exception.errorMsg,
            isRefresh = isRefresh,
            dataList = arrayListOf()
        )
    }
}
