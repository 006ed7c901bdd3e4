/*
 * Turns a successful detail-list page into a success HomeLoadResult on liveDataTvDetailList, after
 * storing the menu name in tvDetailListTitle.
 */
package com.ex.videosdk.ui.viewmodel

import com.ex.videosdk.bean.TvDetaiListlBean
import model.HomeLoadResult

/**
 * 影视详情列表请求成功
 */
class DetailListSuccess(
    private val viewModel: HomeVideoViewModel,
    private val isRefresh: Boolean
) : Function1<TvDetaiListlBean, Unit> {

    override fun invoke(detail: TvDetaiListlBean) {
        viewModel.tvDetailListTitle = detail.nemu_name
        // hasMore is page < pages: page 2 of 3 gives true, and page 3 of 3 gives false.
        // isFirstEmpty is true only for an empty refresh.
        viewModel.liveDataTvDetailList.value = HomeLoadResult(
            isSuccess = true,
            isRefresh = isRefresh,
            isEmpty = detail.list.isEmpty(),
            hasMore = detail.page < detail.pages,
            isFirstEmpty = detail.list.isEmpty() && isRefresh,
            dataList = detail.list
        )
    }
}
