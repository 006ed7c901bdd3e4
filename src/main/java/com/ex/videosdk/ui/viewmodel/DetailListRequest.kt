/*
 * Serializes params to JSON through the view model and sends them to the detail-list endpoint,
 * returning the raw response.
 */
package com.ex.videosdk.ui.viewmodel

import videosdk.api.ServiceProvider
import model.ApiResponse

/**
 * 请求影视详情列表
 */
suspend fun detailListRequest(viewModel: HomeVideoViewModel, params: Map<String, Any>): ApiResponse {
    val videoApi = ServiceProvider.service
    return videoApi.getTvDetail(viewModel.toJson(params))
}
