/*
 * Shows a refreshable list of TV groups placed below the home header, and opens video or TV detail
 * screens from its items. Data flows from initData through ApiCallHelper.prepare to the view
 * model, then back through liveDataTvList into LoadStateHelper.handleListResult, which updates the
 * adapter, load view and refresh layout. The list's top margin comes from a positive offset in the
 * arguments, or else from the current and later values of the shared header height. The factory
 * arguments also carry a state whose lowest bit adds a second app observer.
 */
package com.ex.videosdk.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import api.ApiCallHelper
import event.EventCenter
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.BCApplication
import com.ex.videosdk.base.fragment.BaseRefreshRecyclerFragment
import com.ex.videosdk.databinding.EvsFragmentTvListBinding
import com.ex.videosdk.domain.qce.open.VideoDetailParams
import com.ex.videosdk.ext.view.getDp2px
import com.ex.videosdk.ext.view.init
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.ex.videosdk.ui.adapter.AdapterTv
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import com.zjch.common.network.base.AppException
import model.HomeLoadResult
import unnamed.LoadStateHelper

class TvListFragment : BaseRefreshRecyclerFragment<EvsFragmentTvListBinding, HomeVideoViewModel>() {
    /**
     * Assigned in initAdapter; the liveDataTvList observer uses it, so it must exist before any
     * result arrives.
     */
    lateinit var adapterTv: AdapterTv
    /**
     * Set only by newInstance(state, topOffset), in the arguments, so a recreated fragment has it.
     */
    private val topOffset: Int? get() = arguments?.get(PARAM_TOP_OFFSET) as Int?
    private var mState: Int = 0

    /**
     * The cast assumes the list root sits in a FrameLayout. For example, a 300 px header with 10
     * dp converting to 30 px gives a top margin of 330 px.
     */
    private fun setHomeHeight(height: Int) {
        (viewBinding.recBaseTvList.root.layoutParams as FrameLayout.LayoutParams).setMargins(
            0, height + (getDp2px(10)), 0, 0
        )
        viewBinding.recBaseTvList.root.requestLayout()
    }

    override fun createObserver() {
        EventCenter.getInstance()
            .initAppObserver(viewLifecycleOwner, requireContext()) {

            }
        mViewModel.liveDataTvList.observe(viewLifecycleOwner) {
            LoadStateHelper.handleListResult(
                it, adapterTv, loadsir, viewBinding.recBaseTvList.recBase, viewBinding.recBaseTvList.refreshBase
            )
        }
        // The live header height is followed only when no positive offset was passed.
        val offset = topOffset
        if (offset == null || offset <= 0) {
            EventCenter.getInstance().homeHeadHeight.observe(viewLifecycleOwner) {
                setHomeHeight(it)
            }
        }
        // lowest state bit enables the extra app observer
        if ((mState and 1) == 1 && BCApplication.isInitialized()) {
            EventCenter.getInstance()
                .initAppObserver(viewLifecycleOwner, requireContext()) {
                }
        }
    }

    override fun initAdapter(view: View) {
        super.initAdapter(view)
        // Tapping an item opens the video detail list for that item's video_id.
        adapterTv = AdapterTv(ArrayList()) { videoBean, _ ->
            BCVideoSDK.getInstance()
                .jumpVideoDetailList(this, VideoDetailParams(videoBean.video_id))
        }
        // The more button opens the TV detail list for the row's menu_id, or 0 when no item is at
        // that position.
        adapterTv.addOnItemChildClickListener(R.id.tvItemTvListMore) { _, _, position ->
            BCVideoSDK.getInstance().jumpTvDetailList(this, adapterTv.getItem(position)?.menu_id ?: 0)
        }
        viewBinding.recBaseTvList.recBase.init(LinearLayoutManager(context), adapterTv)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // requireArguments throws when there are no arguments; both factories set them, and a
        // missing key reads as 0.
        mState = requireArguments().getInt(PARAM_STATE)
        // The retry action reloads the list as a refresh.
        loadsir = LoadStateHelper.wrapWithLoadService(500L, viewBinding.recBaseTvList.refreshBase) {
            initData(true)
        }
        val offset = topOffset
        if (offset != null && offset > 0) {
            setHomeHeight(offset)
        } else {
            // With no offset, the header height currently held is used, or 0 before any value is
            // posted; later values arrive through the observer.
            val offset = EventCenter.getInstance().homeHeadHeight.value ?: 0
            setHomeHeight(offset)
        }
    }

    override fun lazyLoadData() {
        initData(true)
    }

    override fun initData(isRefresh: Boolean) {
        // The list is requested only after prepare reports success. On error nothing is fetched,
        // and a failure result ends the load as a failed request would.
        ApiCallHelper.prepare(object : OnApiCallbackListener<String> {
            override fun onError(e: AppException) {
                // The error code, message and refresh flag are kept, so the handler can tell which
                // kind of load failed.
                mViewModel.liveDataTvList.value =
                    HomeLoadResult(false, e.errCode, e.errorMsg, isRefresh, dataList = mutableListOf())
            }

            override fun onSuccess(data: String) {
                // The string from prepare is not used; it only gates the fetch.
                mViewModel.getTvList(isRefresh)
            }
        })
    }

    override fun isNavigation(): Boolean {
        return false
    }

    override fun showLoading(message: String) {}

    override fun dismissLoading() {}

    companion object {
        private const val PARAM_STATE = "gState"
        private const val PARAM_TOP_OFFSET = "topOffset"

        @JvmStatic
        fun newInstance(): TvListFragment {
            return TvListFragment().apply {
                arguments = Bundle().apply {
                    putInt(PARAM_STATE, 0)
                }
            }
        }

        @JvmStatic
        fun newInstance(state: Int, topOffset: Int?): TvListFragment {
            return TvListFragment().apply {
                arguments = Bundle().apply {
                    putInt(PARAM_STATE, state)
                    // A null offset leaves the key out, so the getter returns null; an offset of 0
                    // is stored but behaves the same way.
                    topOffset?.let { putInt(PARAM_TOP_OFFSET, it) }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears the keep-screen-on flag on the host activity's window on every resume.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
