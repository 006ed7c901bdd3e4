/*
 * Shows the list from HomeVideoViewModel.getChasingList as a three-column grid with
 * pull-to-refresh, a load-state wrapper for empty and error pages, and an optional top bar.
 * initView reads the state bits and builds the load service and empty page. It then applies the
 * top margin and triggers the first initData. initData asks the view model for the list only after
 * ApiCallHelper.request succeeds; the view model's LiveData result and the local error result both
 * go through handleListResult. Shared app events move the top margin with the home header height
 * and reload after a favourite change or an empty-page click.
 */
package com.ex.videosdk.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.resource.LocaleManager as LocaleHelper
import model.HomeLoadResult
import api.ApiCallHelper
import event.EventCenter
import click.setOnItemClickNoRepeat as bind
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.fragment.BaseRefreshRecyclerFragment
import com.ex.videosdk.databinding.EvsFragmentChasingBinding
import com.ex.videosdk.domain.qce.open.VideoDetailParams
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.dp2px
import com.ex.videosdk.ext.view.init
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.ex.videosdk.ui.adapter.AdapterChasing
import com.ex.videosdk.ui.adapter.GridSpacingDecoration
import com.ex.videosdk.ui.home.model.BCAlbumItem
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import com.zjch.common.network.base.AppException
import unnamed.handleListResult
import unnamed.showEmpty
import unnamed.wrapWithLoadService

class ChasingFragment : BaseRefreshRecyclerFragment<EvsFragmentChasingBinding, HomeVideoViewModel>() {

    companion object {
        /**
         * Read as bit flags: bit value 1 makes createObserver register the app observer; the
         * no-argument factory stores 0.
         */
        private const val PARAM_STATE = "gState"
        private const val PARAM_TOP_OFFSET = "topOffset"
        private const val PARAM_SHOW_TOP_BAR = "showTopBar"

        @JvmStatic
        fun newInstance(): ChasingFragment {
            val fragment = ChasingFragment()
            fragment.arguments = Bundle().apply {
                putInt(PARAM_STATE, 0)
            }
            return fragment
        }

        @JvmStatic
        fun newInstance(
            state: Int,
            offset: Int?,
            showTopBar: Boolean
        ): ChasingFragment {
            val fragment = ChasingFragment()
            fragment.arguments = Bundle().apply {
                putInt(PARAM_STATE, state)
                // The offset key is written only for a non-null offset, so topOffset later reads
                // null and the fragment follows the home header height.
                offset?.let { putInt(PARAM_TOP_OFFSET, it) }
                putBoolean(PARAM_SHOW_TOP_BAR, showTopBar)
            }
            return fragment
        }
    }
    /**
     * Missing arguments and a missing key both read as false.
     */
    private val showTopBar get() = arguments?.getBoolean(PARAM_SHOW_TOP_BAR) == true

    /**
     * Null when the key was never stored.
     */
    private val topOffset: Int? get() = arguments?.get(PARAM_TOP_OFFSET) as Int?
    private var mState:Int = 0

    /**
     * Assigned in initAdapter and used by the click handler and every handleListResult call.
     */
    lateinit var adapterChasing: AdapterChasing

    override fun createObserver() {
        // Each emitted result is passed with the adapter, load service, list and refresh layout to
        // handleListResult, the same call the error path in initData makes.
        mViewModel.liveDataChasingList.observe(viewLifecycleOwner) { result ->
            handleListResult(result, adapterChasing, loadsir, viewBinding.recBaseChasing.recBase, viewBinding.recBaseChasing.refreshBase)
        }
        // 观察Home页顶部高度变化，更新Tab内容区域
        if (topOffset == null || topOffset!! <= 0) {
            // Only a null, zero or negative offset follows later header-height changes.
            EventCenter.appViewModel.homeHeadHeight.observe(viewLifecycleOwner) {
                setHomeHeight(it)
            }
        }
        // Parsed as (mState and 1) == 1: state 3 passes, state 2 does not.
        if (mState and 1 == 1) {
            EventCenter.appViewModel.initAppObserver(viewLifecycleOwner, requireContext()) {
            }
        }
        // 添加收藏时，刷新
        EventCenter.homeEvents.myFavoriteChangeEvent.observe(viewLifecycleOwner, Observer {
            // The event is reset to 0 before reloading, so the stored 1 does not cause another
            // reload when LiveData hands its last value to a new observer, such as after the view
            // is recreated.
            if (it != null && it == 1) {
                EventCenter.homeEvents.myFavoriteChangeEvent.value = 0
                initData(true)
            }
        })
    }

    override fun initAdapter(view: View) {
        super.initAdapter(view)
        // The decoration's span count of 3 must match the GridLayoutManager's 3 columns below.
        val decoration: GridSpacingDecoration = GridSpacingDecoration(3, 5.dp2px, true)
        adapterChasing = AdapterChasing(ArrayList())
        adapterChasing.bind { _, _, position ->
            val item = adapterChasing.getItem(position)
            // A null item falls back to video id 0.
            BCVideoSDK.getInstance()
                .jumpVideoDetailList(this, VideoDetailParams(item?.video_id ?: 0))
        }
        viewBinding.recBaseChasing.recBase.init(GridLayoutManager(context, 3), adapterChasing)
        viewBinding.recBaseChasing.recBase.addItemDecoration(decoration)
    }

    override fun initData(refresh: Boolean) {
        // The list request runs only after ApiCallHelper.request reports success; the refresh flag
        // passes through unchanged.
        ApiCallHelper.request(object : OnApiCallbackListener<String> {
            override fun onSuccess(data: String?) {
                mViewModel.getChasingList(refresh)
            }
            override fun onError(e: AppException?) {
                // Failure builds a result by hand: error code -1 and an empty message when the
                // exception or its fields are null, plus an empty list with isLoadError set.
                val loadResult = HomeLoadResult(
                    false, e?.errCode ?: -1, e?.errorMsg ?: "",
                    isLoadError = true,
                    dataList = arrayListOf<BCAlbumItem>()
                )
                handleListResult(
                    loadResult, adapterChasing, loadsir,
                    viewBinding.recBaseChasing.recBase,
                    viewBinding.recBaseChasing.refreshBase
                )
            }
        })
    }

    override fun dismissLoading() {
    }

    override fun showLoading(message: String) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // requireArguments throws when no arguments exist; both factories set them, PARAM_STATE
        // included.
        mState = requireArguments().getInt(PARAM_STATE)

        // Wraps the refresh layout; a click on its empty or error page posts chasingEmptyClick and
        // reloads with refresh true.
        loadsir = wrapWithLoadService(200L, viewBinding.recBaseChasing.refreshBase) {
            // 发送空页面点击事件后重新加载
            EventCenter.homeEvents.chasingEmptyClick.value = true
            initData(true)
        }
        // 设置自定义空界面提示信息
        val buttonLabel = LocaleHelper.getString(R.string.text_go_theater)
        val emptyMessage = LocaleHelper.getString(R.string.text_chasing_empty_tip)
        showEmpty(loadsir, emptyMessage, buttonLabel)

        if (showTopBar) {
            viewBinding.clChasingTopBar.visibility = View.VISIBLE
        }else{
            viewBinding.clChasingTopBar.visibility = View.GONE
        }

        // 顶边距
        if (topOffset != null && topOffset!! > 0) {
            setHomeHeight(topOffset!!)
        } else {
            val topOffset0 = EventCenter.appViewModel.homeHeadHeight.value ?: 0
            setHomeHeight(topOffset0)
        }
        // Bit 0x10 of the SDK flags shows the back arrow; otherwise it is INVISIBLE, keeping its
        // space so the bar layout does not shift.
        if (BCVideoSDK.getInstance().mFlags and 0x10 == 0x10){
            viewBinding.ivBack.visibility = View.VISIBLE
        }else{
            viewBinding.ivBack.visibility = View.INVISIBLE
        }
        viewBinding.ivBack.clickNoRepeat {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // 第一次进入，加载数据
        initData(true)
    }

    override fun lazyLoadData() {
    }

    override fun isNavigation(): Boolean {
        return false
    }

    /**
     * With the top bar the margin goes on the bar; without it the list root gets the margin plus
     * 10dp, e.g. topMargin 120px at density 3 gives 120 + 30 = 150px.
     */
    private fun setHomeHeight(topMargin: Int) {
        if (showTopBar) {
            (viewBinding.clChasingTopBar.layoutParams as ConstraintLayout.LayoutParams).setMargins(0, topMargin, 0, 0)
            // setMargins only edits the params object, so requestLayout is needed for the new
            // margin to be applied.
            viewBinding.clChasingTopBar.requestLayout()
        }else{
            (viewBinding.recBaseChasing.root.layoutParams as ConstraintLayout.LayoutParams)
                .setMargins(0, topMargin + 10.dp2px, 0, 0)
            viewBinding.recBaseChasing.root.requestLayout()
        }
    }
}
