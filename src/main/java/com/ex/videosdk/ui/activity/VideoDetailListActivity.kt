/*
 * Shows a paged list of video detail pages for one video passed in as JSON, loading the list
 * through HomeVideoViewModel and showing each item with either a video fragment or an ad fragment.
 * initView parses the intent extra, wraps the pager in a load-state view, attaches the adapter and
 * requests the list. createObserver then takes each result, copies the parent video's fields onto
 * every item and feeds the adapter. Selecting a page publishes that item to EventCenter's
 * currentVideoDetailInfo.
 */
package com.ex.videosdk.ui.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsetsController
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.widget.ViewPager2
import event.EventCenter
import ixmemex.AdapterBinder
import unnamed.LoadStateHelper
import com.ex.videosdk.base.activity.BaseActivity
import com.ex.videosdk.base.adapter.viewpage2.SmartPagerAdapter
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.databinding.EvsActivityVideoDetailListBinding
import com.ex.videosdk.ext.util.jsonToBean
import com.ex.videosdk.ui.PageParamCons
import com.ex.videosdk.ui.fragment.AdvFragment
import com.ex.videosdk.ui.fragment.VideoDetailListFragment
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel

/**
 * 视频详情列表Activity
 */
class VideoDetailListActivity : BaseActivity<EvsActivityVideoDetailListBinding, HomeVideoViewModel>() {

    /**
     * Raw JSON read from the "VideoId" extra, or an empty string if the extra is absent.
     */
    var videoDetailJson: String = ""
    /**
     * Replaced in initView by the parsed bean; its title, introduce and total are copied onto
     * every list item.
     */
    var videoDetailBean: VideoDetailBean = VideoDetailBean()

    override fun showLoading(message: String) {

    }

    override fun dismissLoading() {

    }

    /**
     * Lazy because building it needs viewBinding.vpVideoDetail; it is first touched in initView.
     * Page types are keyed by VideoType ordinals, VIDEO to the list fragment and ADV to the ad
     * fragment, with up to 15 cached pages.
     */
    private val mAdapter: SmartPagerAdapter by lazy {
        SmartPagerAdapter.Builder(this@VideoDetailListActivity)
            .addPage(PageParamCons.VideoType.VIDEO.ordinal, VideoDetailListFragment::class.java)
            .addPage(PageParamCons.VideoType.ADV.ordinal, AdvFragment::class.java)
            .setCacheSize(15)
            .setCacheEnabled(true)
            .build(viewBinding.vpVideoDetail)
            .setData(ArrayList())
    }

    override fun createObserver() {
        mViewModel.liveDataVideoDetailList.observe(this) {
            // Runs before the success check, so items get these fields even when the result
            // failed.
            for (p in it.list) {
                p.video_title = videoDetailBean.video_title
                p.introduce = videoDetailBean.introduce
                p.video_total = videoDetailBean.video_total
            }
            if (it.isSuccess) {
                if (it.isRefresh) {
                    mAdapter.clear()
                    mAdapter.setData(it.list)
                    LoadStateHelper.showStatus(loadsir)
                } else if (it.isLoadMore) {
                    // If the adapter is still empty on a load-more, the list is set rather than
                    // appended.
                    if (mAdapter.getData().isEmpty()) {
                        mAdapter.setData(it.list)
                    } else {
                        mAdapter.addData(it.list)
                    }
                    loadsir.showSuccess()
                } else {
                    // Neither refresh nor load-more means a first load, where isEnd decides
                    // whether more pages can still be requested.
                    if (!it.isEnd) {
                        mAdapter.setData(it.list)
                        mAdapter.loadMoreComplete()
                        loadsir.showSuccess()
                    } else {
                        mAdapter.setData(it.list)
                        mAdapter.loadMoreEnd()
                        loadsir.showSuccess()
                    }
                }
            } else if (it.isLoadMore && mAdapter.getData().isNotEmpty()) {
                // A failed load-more with pages already shown keeps them and only ends loading,
                // instead of showing the error status.
                mAdapter.loadMoreComplete()
            } else {
                LoadStateHelper.showStatus(loadsir, it.errorMessage)
            }
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        videoDetailJson = intent.getStringExtra("VideoId") ?: ""
        videoDetailBean = jsonToBean(videoDetailJson, VideoDetailBean::class.java)
        // The retry callback asks the view model for the recommend list with refresh set to true.
        loadsir = LoadStateHelper.wrapWithLoadService(200, viewBinding.vpVideoDetail) {
            mViewModel.getRecommendList(true)
        }
        mAdapter.setBinder(object : AdapterBinder {
            override fun attachAdapter(smartAdapter: SmartPagerAdapter) {
                // Requests the detail list again whenever the binder attaches the adapter.
                mViewModel.getVideoDetailList(false, videoDetailBean.video_id)
            }
        })
        viewBinding.vpVideoDetail.adapter = mAdapter
        mViewModel.getVideoDetailList(false, videoDetailBean.video_id)
        viewBinding.vpVideoDetail.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // The cast needs currentVideoDetailInfo to be a MutableLiveData at runtime, or it
            // throws.
            override fun onPageSelected(position: Int) {
                (EventCenter.eventViewModel.currentVideoDetailInfo as MutableLiveData<Any?>).value =
                    mAdapter.getItemAt(position)
            }
        })
        // On API 30 and later, clears both the legacy light status bar flag and the light status
        // bar appearance, so status bar icons are drawn light.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            window.insetsController?.setSystemBarsAppearance(
                0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        }

    }

    override fun initClick() {
    }

    /**
     * 获取页面传入的视频信息
     */
    fun getRecommendVideoInfo(): VideoDetailBean? {
        // Never null here, since the field is non-null and always set.
        return videoDetailBean
    }
}
