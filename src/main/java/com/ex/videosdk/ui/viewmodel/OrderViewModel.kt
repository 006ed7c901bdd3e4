/*
 * Loads pages of orders filtered by status and publishes every outcome, success or failure, as a
 * HomeLoadResult on liveDataOrderList. getOrderList moves the inherited page counter, adds the
 * status to the list parameters and hands the call to request, whose success and error callbacks
 * build the result.
 */
package com.ex.videosdk.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import model.HomeLoadResult
import com.ex.videosdk.base.viewmodel.BaseViewModel
import com.ex.videosdk.bean.PageListBean
import com.ex.videosdk.bean.order.OrderListItemBeanV2
import com.ex.videosdk.ext.request
import com.zjch.common.network.base.AppException
import videosdk.api.ServiceProvider

class OrderViewModel : BaseViewModel() {

    val liveDataOrderList = MutableLiveData<HomeLoadResult<OrderListItemBeanV2>>()

    fun getOrderList(isRefresh: Boolean, status: Int) {
        // A refresh restarts at page 1; otherwise the counter advances before the request, so page
        // 2 becomes 3.
        page = if (isRefresh) 1 else page + 1
        val params = createListParams(page).also {
            it["status"] = status
        }
        request({
            ServiceProvider.service.getOrderListV2(params.toJson())
        }, success = { pageList: PageListBean<OrderListItemBeanV2> ->
            liveDataOrderList.value = HomeLoadResult(
                true, errorMsg = "", isRefresh = isRefresh, isEmpty = pageList.list.isEmpty(),
                hasMore = pageList.page < pageList.pages,
                isFirstEmpty = pageList.list.isEmpty() && isRefresh, dataList = pageList.list
            )
        }, error = { exception: AppException ->
            liveDataOrderList.value = HomeLoadResult(
                false, errorCode = exception.errCode, errorMsg = exception.errorMsg,
                isRefresh = isRefresh, dataList = arrayListOf()
            )
        }, isToast = true
        )
    }

}
