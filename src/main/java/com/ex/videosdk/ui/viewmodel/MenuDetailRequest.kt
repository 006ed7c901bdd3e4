/*
 * Serializes params to JSON through the view model and sends them to the index detail endpoint,
 * returning the raw response.
 */
package com.ex.videosdk.ui.viewmodel

import videosdk.api.ServiceProvider
import model.ApiResponse

/**
 * 请求菜单详情列表
 */
suspend fun menuDetailRequest(viewModel: HomeVideoViewModel, params: Map<String, Any>): ApiResponse {
    val videoApi = ServiceProvider.service
    return videoApi.getIndexTvDetail(viewModel.toJson(params))
}
