/*
 * Shows recommended videos and ads as looping pages in a ViewPager2, filled from the view model's
 * recommendation results. The initial request comes from the adapter binder as a non-refresh load,
 * while lazy loading and the retry view ask for a refresh. The single observer routes each result
 * by its refresh, load-more and end flags into the adapter, and sets the load state view. Each
 * selected page is published to EventCenter, and the pull-to-refresh header is sized from the
 * shared home header height.
 */
package com.ex.videosdk.ui.fragment

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import event.EventCenter
import ixmemex.AdapterBinder
import com.ex.videosdk.base.adapter.viewpage2.SmartPagerAdapter
import com.ex.videosdk.base.fragment.BaseFragment
import com.ex.videosdk.databinding.EvsFragmentRecommendBinding
import com.ex.videosdk.ext.util.loadingDelay
import com.ex.videosdk.ui.PageParamCons
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import unnamed.LoadStateHelper

class RecommendFragment : BaseFragment<EvsFragmentRecommendBinding, HomeVideoViewModel>() {
    /**
     * Built lazily on first use, which is setBinder in initView, because bindViewPager needs the
     * view binding. Page types are keyed by VideoType ordinals, so reordering that enum changes
     * which key maps to which fragment class.
     */
    private val mAdapter: SmartPagerAdapter by lazy {
        SmartPagerAdapter.Builder(this)
            .addPage(PageParamCons.VideoType.VIDEO.ordinal, VideoRecommFragment::class.java)
            .addPage(PageParamCons.VideoType.ADV.ordinal, AdvFragment::class.java)
            .setPageLimit(15)
            .setLooping(true)
            .bindViewPager(viewBinding.vpRecommend).build(ArrayList())
    }

    override fun createObserver() {
        mViewModel.liveDataRecommendList.observe(viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                // A refresh replaces every page; an empty or null list switches to the empty view,
                // whose retry requests a refresh again.
                if (result.isRefresh) {
                    mAdapter.clearData()
                    mAdapter.setData(result.dataList)
                    if (result.dataList.isNullOrEmpty()) {
                        LoadStateHelper.showEmptyWithRetry(loadsir)
                    } else {
                        loadsir.showSuccess()
                    }
                } else {
                    if (result.isLoadMore) {
                        // When a load-more result arrives while the adapter is empty, it is set
                        // instead of appended.
                        if (mAdapter.getData().isEmpty()) {
                            mAdapter.setData(result.dataList)
                        } else {
                            mAdapter.addData(result.dataList)
                        }
                        loadsir.showSuccess()
                    } else {
                        // A result that is neither a refresh nor a load-more is treated as a first
                        // page; isEnd decides whether the adapter may still ask for more.
                        if (!result.isEnd) {
                            mAdapter.setData(result.dataList)
                            mAdapter.loadMoreComplete()
                            loadsir.showSuccess()
                        } else {
                            mAdapter.setData(result.dataList)
                            mAdapter.loadMoreEnd()
                            loadsir.showSuccess()
                        }
                    }
                }
            } else {
                // Only a failed non-load-more request replaces the pages with the error view; a
                // failed load-more keeps the current pages and just closes the load-more state.
                if (!result.isLoadMore) {
                    LoadStateHelper.showError(loadsir, result.message)
                } else {
                    mAdapter.loadMoreComplete()
                }
            }
        }
        EventCenter.getInstance().homeHeadHeight.observe(viewLifecycleOwner) {
            // The header is shorter than the home header, for example 260 px gives 200.0f.
            viewBinding.refreshRecommend.setHeaderHeight((it / 1.3).toFloat())
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): RecommendFragment {
            return RecommendFragment()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The retry action of the load service requests a refresh of the recommendation list.
        loadsir = LoadStateHelper.wrapWithLoadService(200L, viewBinding.vpRecommend) {
            mViewModel.getRecommendList(true)
        }
        // Load-more is turned off here, and pull-to-refresh fetches nothing: it only finishes the
        // refresh animation after loadingDelay.
        viewBinding.refreshRecommend.setEnableLoadMore(false)
        viewBinding.refreshRecommend.setOnRefreshListener {
            loadingDelay {
                it.finishRefresh()
            }
        }
        mAdapter.setBinder(object : AdapterBinder {
            override fun attachAdapter(smartAdapter: SmartPagerAdapter) {
                // Requests a non-refresh page, so its result goes through the first-page or
                // load-more branches of the observer.
                mViewModel.getRecommendList(false)
            }
        })
        viewBinding.vpRecommend.adapter = mAdapter
        viewBinding.vpRecommend.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Publishes the adapter item at the selected position, so other observers of
                // selectRecommendVideoDetail follow the visible page.
                EventCenter.getInstance().selectRecommendVideoDetail.value = mAdapter.getItem(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    override fun lazyLoadData() {
        mViewModel.getRecommendList(true)
    }

    override fun isNavigation(): Boolean {
        return false
    }

    /**
     * Both are empty because loading state is shown through loadsir.
     */
    override fun showLoading(message: String) {}

    override fun dismissLoading() {}
}
