/*
 * Adds pull-to-refresh and load-more handling. Once the view exists, the layout with id
 * refresh_base is looked up, and its two gestures call initData with true or false.
 */
package com.ex.videosdk.base.fragment

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.ex.videosdk.R
import com.ex.videosdk.base.viewmodel.BaseViewModel
import com.ex.videosdk.refresh.SmartRefreshLayout

abstract class BaseRefreshRecyclerFragment<VB : ViewBinding, VM : BaseViewModel> : BaseFragment<VB,VM>(){

    var mRefreshLayout:SmartRefreshLayout ?=null

    /**
     * 需要在子类中初始化数据
     * */
    abstract fun initData(isRefresh:Boolean = true)

    open fun initAdapter(view: View){
        // If the layout lacks this id, the field stays null and no listeners are set.
        mRefreshLayout = view.findViewById(R.id.refresh_base)
        mRefreshLayout?.setOnLoadMoreListener {
            initData(false)
        }
        mRefreshLayout?.setOnRefreshListener {
            initData(true)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter(view)
    }

    /**
     * Left empty so subclasses need not implement the lazy-load hook.
     */
    override fun lazyLoadData() {

    }
}
