/*
 * Shows one paged, pull-to-refresh list of orders for the status chosen in newInstance. A load
 * starts from lazyLoadData or the load-state retry and goes through initData. ApiCallHelper.call
 * runs first, and only its success callback asks OrderViewModel for a page. The result comes back
 * through liveDataOrderList into loadFinish, which fills the adapter, closes the refresh or
 * load-more indicator and switches the load state between content and empty. Failures from
 * ApiCallHelper are handled inside initData, and failures of the list request itself are handled
 * in loadFinish.
 */
package com.ex.videosdk.ui.me

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import model.HomeLoadResult
import com.ex.videosdk.base.fragment.BaseRefreshRecyclerFragment
import com.ex.videosdk.databinding.EvsFragmentOrderListBinding
import com.ex.videosdk.ext.view.init
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.ex.videosdk.ui.adapter.OrderListAdapter
import com.ex.videosdk.ui.viewmodel.OrderViewModel
import com.zjch.common.network.base.AppException
import api.ApiCallHelper
import unnamed.LoadStateHelper
import kotlin.jvm.JvmStatic

/**
 * 订单列表
 */
class BCOrderListFragment :
    BaseRefreshRecyclerFragment<EvsFragmentOrderListBinding, OrderViewModel>() {

    lateinit var mainActivity: AppCompatActivity
    private lateinit var mOrderListAdapter: OrderListAdapter
    /**
     * Passed to getOrderList with every request. It stays 0 unless newInstance sets it.
     */
    private var orderStatus: Int = 0

    companion object {
        @JvmStatic
        fun newInstance(orderStatus: Int): BCOrderListFragment {
            val f = BCOrderListFragment()
            f.orderStatus = orderStatus
            return f
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mainActivity = context as AppCompatActivity
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Wraps the refresh layout in a load-state view. Its retry action reloads from the first
        // page.
        loadsir = LoadStateHelper.wrapWithLoadService(500, viewBinding.recBaseOrderList.refreshBase) { initData(is_reset = true) }
    }

    override fun lazyLoadData() {
        initData(is_reset = true)
    }

    override fun initAdapter(view: View) {
        super.initAdapter(view)
        mOrderListAdapter = OrderListAdapter()
        val initLayoutManager = LinearLayoutManager(context)
        viewBinding.recBaseOrderList.recBase.init(initLayoutManager, mOrderListAdapter)

    }

    /**
     * is_reset is true for a first-page load and false for load-more. onSuccess ignores its data
     * and only starts the real list request.
     */
    override fun initData(is_reset: Boolean) {
        ApiCallHelper.call(object : OnApiCallbackListener<String> {
            override fun onSuccess(data: String?) {
                mViewModel.getOrderList(is_reset, orderStatus)
            }

            override fun onError(e: AppException?) {
                // Returns early once the fragment has no view, so the refresh widgets are not
                // touched after the view is gone.
                if (view == null) return
                val refreshBase = viewBinding.recBaseOrderList.refreshBase
                if (is_reset) {
                    refreshBase.finishRefresh()
                    // A null exception or message shows the empty state with an empty string.
                    LoadStateHelper.showEmpty(loadsir, e?.message ?: "")
                } else {
                    refreshBase.finishLoadMoreWithNoMoreData()
                }
            }
        })
    }

    override fun createObserver() {
        // Tied to viewLifecycleOwner, so results stop arriving once the view is destroyed.
        mViewModel.liveDataOrderList.observe(viewLifecycleOwner) { it ->
            loadFinish(it)
        }
    }

    private fun loadFinish(data: HomeLoadResult<com.ex.videosdk.bean.order.OrderListItemBeanV2>) {
        val refreshBase = viewBinding.recBaseOrderList.refreshBase
        val service = loadsir
        when {
            data.isSuccess -> {// 请求成功
                // The second argument is false for a refresh result and true for a load-more page.
                mOrderListAdapter.updateItems(
                    data.listData,
                    !data.isRefresh
                )
                // 刷新/加载完成状态
                if (data.isRefresh) refreshBase.finishRefresh()
                // Sets the footer. When no more pages remain, further load-more calls are blocked
                // until the next refresh.
                if (data.hasMore) {
                    refreshBase.finishLoadMore()
                } else {
                    refreshBase.finishLoadMoreWithNoMoreData()
                }
                // 展示成功页
                service.showSuccess()
                // Content is shown first and then replaced by the empty state when nothing is
                // listed. For example, a refresh that returns zero items with hasMore false
                // finishes the refresh, blocks load-more and ends on the empty view.
                if (mOrderListAdapter.itemCount == 0) {
                    LoadStateHelper.showEmpty(service)
                }
            }
            // A failed first-page load replaces the list with the empty state and shows the error
            // message.
            data.isRefresh -> {// 刷新失败
                LoadStateHelper.showEmpty(service, data.errMessage)
            }
            else -> {// 加载更多失败
                // A failed later page keeps the existing items and only stops further load-more.
                refreshBase.finishLoadMoreWithNoMoreData()
            }
        }
    }

    override fun isNavigation():Boolean{
        return false
    }

}
