/*
 * Wires pull-to-refresh and load-more on the layout with id refresh_base to initData: a refresh
 * calls initData(true), a load-more calls initData(false). initView runs the parent setup before
 * initAdapter, so subclass layouts must contain refresh_base or findViewById fails.
 */
package com.ex.videosdk.base.activity

import android.os.Bundle

import androidx.viewbinding.ViewBinding

import com.ex.videosdk.R
import com.ex.videosdk.base.viewmodel.BaseViewModel
import com.ex.videosdk.refresh.SmartRefreshLayout

abstract class BaseRefreshRecyclerActivity<VB : ViewBinding, VM : BaseViewModel> : BaseActivity<VB, VM>() {
    /**
     * isRefresh 为 true 表示下拉刷新，false 表示加载更多
     */
    abstract fun initData(isRefresh: Boolean = true)

    open fun initAdapter() {

        var refresh:SmartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_base)
        refresh.setOnLoadMoreListener {
            initData(false)
        }
        refresh.setOnRefreshListener {
            initData(true)
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        initAdapter()
    }
}
