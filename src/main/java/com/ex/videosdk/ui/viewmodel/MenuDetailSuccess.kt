/*
 * Publishes a successful menu-detail page to the shared liveDataTvDetailList. It stores the menu
 * name in tvMenuDetailTitle, not in tvDetailListTitle.
 */
package com.ex.videosdk.ui.viewmodel

import com.ex.videosdk.bean.TvDetaiListlBean
import model.HomeLoadResult

/**
 * 菜单详情列表请求成功
 */
class MenuDetailSuccess(
    private val viewModel: HomeVideoViewModel,
    private val isRefresh: Boolean
) : Function1<TvDetaiListlBean, Unit> {

    override fun invoke(detail: TvDetaiListlBean) {
        viewModel.tvMenuDetailTitle = detail.nemu_name
        // isEmpty and isFirstEmpty differ only on load-more: an empty second page sets isEmpty but
        // not isFirstEmpty.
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
