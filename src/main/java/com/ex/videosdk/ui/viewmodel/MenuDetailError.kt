/*
 * Reports a failed menu-detail request as a failed HomeLoadResult on the same liveDataTvDetailList
 * used by the detail flow. It carries the error code, message and refresh flag.
 */
package com.ex.videosdk.ui.viewmodel

import com.zjch.common.network.base.AppException
import model.HomeLoadResult

/**
 * 菜单详情列表请求失败
 */
class MenuDetailError(
    private val viewModel: HomeVideoViewModel,
    private val isRefresh: Boolean
) : Function1<AppException, Unit> {

    override fun invoke(exception: AppException) {
        viewModel.liveDataTvDetailList.value = HomeLoadResult(
            isSuccess = false,
            errorCode = exception.errCode,
            errorMsg = exception.errorMsg,
            isRefresh = isRefresh,
            dataList = arrayListOf()
        )
    }
}
