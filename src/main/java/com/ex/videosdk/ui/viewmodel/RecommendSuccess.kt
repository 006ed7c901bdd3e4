/*
 * Publishes a recommend-list page to liveDataRecommendList. On a refresh that has items, it also
 * makes the first item the app-wide selected recommend video.
 */
package com.ex.videosdk.ui.viewmodel

import com.ex.videosdk.bean.RecommendListBean
import model.HomeLoadResult
import event.EventCenter

/**
 * 推荐列表请求成功回调，刷新时选中第一条
 */
class RecommendSuccess(
    private val isRefresh: Boolean,
    private val viewModel: HomeVideoViewModel
) : Function1<RecommendListBean, Unit> {

    override fun invoke(recommend: RecommendListBean) {
        // Load-more pages never change the selection, and an empty refresh leaves the earlier
        // selection in place.
        if (recommend.list.isNotEmpty() && isRefresh) {
            EventCenter.appViewModel.selectRecommendVideoDetail.value = recommend.list[0]
        }
        // hasMore is page < pages, so page 1 of 1 reports no more.
        viewModel.liveDataRecommendList.value = HomeLoadResult(
            isSuccess = true,
            isRefresh = isRefresh,
            isEmpty = recommend.list.isEmpty(),
            hasMore = recommend.page < recommend.pages,
            isFirstEmpty = recommend.list.isEmpty() && isRefresh,
            dataList = recommend.list
        )
    }
}
