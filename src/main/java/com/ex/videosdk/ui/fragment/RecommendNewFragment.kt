/*
 * Shows a vertically swiping feed of recommended videos, inserts ad placeholders between them, and
 * pauses the previous video whenever another page is selected. Pages come from HomeVideoViewModel:
 * loadData asks for a page, the result reaches loadFinished through the list LiveData, and
 * setAdvData inserts placeholders before the adapter receives the rows. The page-change callback
 * in initView drives playback: it pauses the previous video, starts the selected one, requests
 * play records, counts swipes for full-screen ads and locks scrolling on ad pages.
 * currentPlayingPosition is the shared index that the observers, videoPause and videoPlay use to
 * reach the current video fragment.
 */
package com.ex.videosdk.ui.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import app.data.VideoInfoRepo
import api.ApiCallHelper
import model.HomeLoadResult
import app.resource.LocaleManager as LanguageManager
import event.EventCenter
import com.ex.videosdk.service.impl.AdContract.AdException
import admodel.AdInfo
import com.ex.videosdk.service.impl.AdEventContract.AdEventListener
import unnamed.LoadStateHelper
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.fragment.BaseFragment
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.dao.VideoInformDaoEntity
import com.ex.videosdk.databinding.EvsFragmentRecommendNewBinding
import com.ex.videosdk.domain.dto.FullScreenVideoAdConfig
import com.ex.videosdk.domain.qce.open.VideoDetailParams
import com.ex.videosdk.domain.qce.open.VideoStartParams
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.service.impl.FullScreenAdLoader
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.ex.videosdk.service.listener.OnCallbackListener
import com.ex.videosdk.ui.PageParamCons
import com.ex.videosdk.ui.adapter.VideoRecommPagerAdapter
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import com.zjch.common.network.base.AppException

/**
 * Binds EvsFragmentRecommendNewBinding and HomeVideoViewModel through BaseFragment; viewBinding,
 * mViewModel and loadsir used below come from that base.
 */
class RecommendNewFragment : BaseFragment<EvsFragmentRecommendNewBinding, HomeVideoViewModel>() {

    companion object {
        /**
         * Bundle keys. PARAM_STATE holds a bit set read in initView and createObserver, and
         * PARAM_TOP_OFFSET is absent when no offset was given.
         */
        private const val PARAM_STATE = "gState"
        private const val PARAM_TOP_OFFSET = "topOffset"
        private const val PARAM_SHOW_TOP_BAR = "showTopBar"

        /**
         * 创建默认状态的实例
         */
        @JvmStatic
        fun newInstance(): RecommendNewFragment {
            // Only PARAM_STATE is stored, so topOffset reads null and showTopBar reads false: the
            // top bar is hidden and its margin comes from homeHeadHeight.
            return RecommendNewFragment().apply {
                arguments = Bundle().apply {
                    putInt(PARAM_STATE, 0)
                }
            }
        }

        /**
         * 创建实例，支持所有可选参数
         */
        @JvmStatic
        fun newInstance(
            state: Int = 0,
            topBarOffset: Int? = null,
            showTopBar: Boolean = false
        ): RecommendNewFragment {
            return RecommendNewFragment().apply {
                // topOffset and showTopBar are kept in the arguments, so a fragment recreated by
                // the system has them.
                arguments = Bundle().apply {
                    putInt(PARAM_STATE, state)
                    // The key is written only for a non-null offset, which lets topOffset tell an
                    // offset that was never given (null) apart from one that was.
                    topBarOffset?.let { putInt(PARAM_TOP_OFFSET, it) }
                    putBoolean(PARAM_SHOW_TOP_BAR, showTopBar)
                }
            }
        }
    }

    //存当前正在播放的position
    private var currentPlayingPosition = -1
    /**
     * Id and event_time returned by the exposure report sent when a full-screen ad shows. Both are
     * zeroed at show time and sent back with the report made when the ad closes.
     */
    var fullScreenAdExposeId = 0
    var fullScreenAdExposeTime = 0
    /**
     * Copy of PARAM_STATE, read in initView. Bit 0x1 decides in createObserver whether
     * initAppObserver is called at creation.
     */
    private var mState: Int = 0
    /**
     * Starts empty. Rows arrive only through replaceData, appendData and clearData, and
     * videoDetailList is the list that every index check in this class runs against.
     */
    private val mAdapter: VideoRecommPagerAdapter by lazy {
        VideoRecommPagerAdapter(this, arrayListOf())
    }
    /**
     * Counts video page changes for full-screen ads. It starts at -1, so the first selected video
     * brings it to 0, which never triggers an ad. With play_full_ad_gap 3, ads load at counts 3,
     * 6, 9. Pull-to-refresh resets it to -1.
     */
    private var changeVideoCount = -1
    /**
     * Null when the argument was never written. A value of zero or less is treated like null by
     * initView and by the homeHeadHeight observer.
     */
    private val topOffset: Int? get() = arguments?.get(PARAM_TOP_OFFSET) as Int?
    private val showTopBar get() = arguments?.getBoolean(PARAM_SHOW_TOP_BAR) == true

    /**
     * Created on first use. It receives its config from the config observer in createObserver, and
     * onPageSelected calls loadAd on it.
     */
    private val fullScreenVideoAdStrategyService: FullScreenAdLoader by lazy {
        FullScreenAdLoader()// 视频广告策略引擎
    }


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // requireArguments throws if the fragment was created without arguments; both newInstance
        // factories set them.
        mState = requireArguments().getInt(PARAM_STATE)
        // The retry callback of the load-state view reloads the first page.
        loadsir = LoadStateHelper.wrapWithLoadService(200, viewBinding.refreshRecommend) {
            loadData(true)
        }
        //顶部栏显示隐藏
        if (showTopBar) {
            viewBinding.clRecommendTopBar.visibility = View.VISIBLE
        } else {
            viewBinding.clRecommendTopBar.visibility = View.GONE
        }

        // 设置顶部偏移
        topOffset?.takeIf { it > 0 }?.let { setHomeHeight(it) } ?: run {
            setHomeHeight(EventCenter.appViewModel.homeHeadHeight.value ?: 0)
        }
        //返回按钮显示隐藏
        // 判断标志位是否为 0x10
        if ((BCVideoSDK.instance.mFlags and 0x10) == 0x10) {
            viewBinding.ivBack.visibility = View.VISIBLE
        } else {
            viewBinding.ivBack.visibility = View.INVISIBLE
        }

        viewBinding.ivBack.clickNoRepeat {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // Pull-to-refresh restarts the feed: both ad counters start over, the playing video is
        // paused before its page is cleared, and the first page is requested again.
        viewBinding.refreshRecommend.apply {
            setOnRefreshListener {
                mViewModel.advCounter = 0
                getVideoRecommendFragment(currentPlayingPosition)?.pauseVideo()
                mAdapter.clearData()
                changeVideoCount = -1
                loadData(true)
            }
        }
        with(viewBinding.vpRecommend) {
            // Keeps three pages on each side of the current one attached, so the fragments of
            // nearby rows stay available for pause and resume.
            offscreenPageLimit = 3
            adapter = mAdapter
            orientation = ViewPager2.ORIENTATION_VERTICAL
            registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {

                // Alias used inside the callback to reach the fragment's members.
                private val fragment = this@RecommendNewFragment

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    // 边界检查
                    if (position >= fragment.mAdapter.videoDetailList.size || position < 0) {
                        return
                    }
                    // Lifts the scroll and refresh locks that an ad page sets, so every newly
                    // selected row starts unlocked.
                    viewBinding.layoutRecommendVideo.resetScrollControls()
                    //重置下拉刷新
                    viewBinding.refreshRecommend.isEnabled = true
                    // 获取当前视频信息
                    val item = fragment.mAdapter.videoDetailList[position]

                    // Video rows switch playback to this row, report the start and count the swipe
                    // for full-screen ads; ad rows go to the else branch.
                    if (!item.isAdv) {
                        //设置推荐播放视频数据
                        EventCenter.appViewModel.selectRecommendVideoDetail.setValue(item)
                        // 暂停上一个Fragment
                        if (currentPlayingPosition >= 0 && currentPlayingPosition != position) {
                            getVideoRecommendFragment(currentPlayingPosition)?.pauseVideo()
                        }
                        val homeCurrentFragment = EventCenter.appViewModel.homeCurrentFragment
                        val videoIsStop = EventCenter.appViewModel.videoIsStop.value ?: 0
                        // Plays only when the recommend tab is the current home page and playback
                        // is not stopped (videoIsStop 1). Otherwise the row is selected but stays
                        // paused until videoPlay runs.
                        if (homeCurrentFragment == PageParamCons.FragmentName.Recommend && videoIsStop != 1) {
                            // Clearing the end flag lets videoPlay resume this row later, even if
                            // it had played to the end before.
                            fragment.mAdapter.videoDetailList[position].video_is_end = 0
                            getVideoRecommendFragment(position)?.resumeVideo()
                            //开始播放视频:callback
                            BCVideoSDK.instance.videoCallbackListener?.onStart(
                                VideoStartParams(
                                    1,
                                    item.video_id,
                                    item.video_title,
                                    item.recommend_material_id,
                                    item.episode_no,
                                    item.is_lock,
                                    item.isAdv
                                )
                            )
                        }

                        // 更新播放位置
                        currentPlayingPosition = position


                        //获取视频播放记录
                        if (fragment.mAdapter.videoDetailList[currentPlayingPosition].recommend_material_id != null && fragment.mAdapter.videoDetailList[currentPlayingPosition].recommend_material_id!! > 0) {
                            // Play records are requested only for rows with a positive
                            // recommend_material_id. The lookup runs in onSuccess of doRequest and
                            // uses the captured item, not the list.
                            ApiCallHelper.doRequest(object : OnApiCallbackListener<String> {
                                override fun onError(e: AppException?) {
                                }

                                override fun onSuccess(data: String) {
                                    fragment.mViewModel.getVideoPlayRecord(
                                        item.video_id.toString(),
                                        item.episode_no,
                                        item.recommend_material_id
                                    )
                                }
                            })
                        }
                        // Full-screen ads need is_full_placement 1, a positive play_full_ad_gap
                        // and a userType other than 1. A missing config reads as 0, which turns
                        // them off.
                        val isPlayFullAd =
                            EventCenter.appViewModel.config.value?.is_full_placement ?: 0
                        val playFullAdGap =
                            EventCenter.appViewModel.config.value?.play_full_ad_gap ?: 0
                        if (fragment.mViewModel.userType != 1 && isPlayFullAd == 1 && playFullAdGap > 0) {
                            //滚动事件
                            fragment.changeVideoCount++
                            if (fragment.changeVideoCount > 0 && fragment.changeVideoCount % playFullAdGap == 0) {
                                // With a gap of 2, changeVideoCount goes 0, 1, 2 over the first
                                // three video selections; the ad loads at 2 and again at 4.
                                fragment.fullScreenVideoAdStrategyService.loadAd(
                                    object :
                                        OnCallbackListener<AdInfo?> {
                                        override fun onSuccess(data: AdInfo?) {
                                        }

                                        override fun onError(e: AdException?) {
                                        }
                                    },
                                    object : AdEventListener {
                                        override fun onAdRequest(config: FullScreenVideoAdConfig) {
                                        }

                                        override fun onAdLoaded(config: FullScreenVideoAdConfig) {
                                        }

                                        // Starts the exposure report. Id and time are zeroed
                                        // first, so a close that arrives before the response sends
                                        // zeros for both.
                                        override fun onAdShow(config: FullScreenVideoAdConfig) {
                                            //通知后台开始曝光
                                            fragment.fullScreenAdExposeId = 0
                                            fragment.fullScreenAdExposeTime = 0
                                            fragment.mViewModel.postAdExposure(
                                                0,
                                                0,
                                                config.appId,
                                                config.codeId,
                                                config.videoId,
                                                "0",
                                                "1",
                                                "4",
                                                object : OnCallbackListener<Map<*, *>> {
                                                    override fun onSuccess(data: Map<*, *>?) {
                                                        // A missing or non-Int field falls back to 0.
                                                        fragment.fullScreenAdExposeId =
                                                            (data?.get("id") as? Int)
                                                                ?: 0
                                                        fragment.fullScreenAdExposeTime =
                                                            (data?.get("event_time") as? Int)
                                                                ?: 0
                                                    }

                                                    override fun onError(e: AdException?) {
                                                    }

                                                })
                                        }

                                        // Ends the exposure with the id and time saved from the
                                        // show report, without a callback.
                                        override fun onAdClose(config: FullScreenVideoAdConfig) {
                                            //通知后台停止曝光
                                            fragment.mViewModel.postAdExposure(
                                                fragment.fullScreenAdExposeId,
                                                fragment.fullScreenAdExposeTime,
                                                config.appId,
                                                config.codeId,
                                                config.videoId,
                                                "0",
                                                "1",
                                                "4",
                                                null
                                            )
                                        }

                                        override fun onAdComplete(config: FullScreenVideoAdConfig) {
                                        }

                                    })

                            }
                        }
                    } else {
                        // 暂停上一个Fragment
                        if (currentPlayingPosition >= 0 && currentPlayingPosition != position) {
                            // currentPlayingPosition is never moved to an ad row, so it keeps
                            // pointing at the last video, which videoPause and videoPlay then
                            // target.
                            getVideoRecommendFragment(currentPlayingPosition)?.pauseVideo()
                        }
                        // A positive duration locks the ad page: scrolling in both directions and
                        // pull-to-refresh stay off until the countdown finishes. A value of 0, or
                        // no config, leaves the page free.
                        val durationSeconds =
                            EventCenter.appViewModel.config.value?.full_screen_ad_display_duration
                                ?: 0
                        if (durationSeconds > 0) {
                            fragment.viewBinding.refreshRecommend.isEnabled = false
                            //禁掉上下滑动
                            fragment.viewBinding.layoutRecommendVideo.setScrollUpControl(false, -1)
                            fragment.viewBinding.layoutRecommendVideo.setScrollDownControl(false, -1)
                            // May be null when the adapter has no fragment for this row; the
                            // countdown then runs without updating any tips.
                            val bcAdvVideoFragment =
                                fragment.mAdapter.getAdvFragment(position)
                            // Converts seconds to milliseconds and ticks once per second, so 5
                            // becomes 5000 ms.
                            object : CountDownTimer(
                                (durationSeconds * 1000).toLong(),
                                1000
                            ) {
                                override fun onTick(millisUntilFinished: Long) {
                                    // Example: a first tick at 4990 ms left gives 4 + 1 = 5, then
                                    // 4, 3, 2, 1, so the shown seconds never reach 0.
                                    val seconds =
                                        millisUntilFinished / 1000 + 1 // 转换为秒，并加1以避免立即显示0
                                    bcAdvVideoFragment?.updateTips(
                                        String.Companion.format(
                                            LanguageManager.getString(R.string.bc_slide_up_continue_watching_after_x_second),
                                            seconds.toString()
                                        )
                                    )

                                }

                                // Unlocks scrolling and refresh, and replaces the countdown text
                                // with the plain prompt.
                                override fun onFinish() {
                                    // 在倒计时结束时执行的代码
                                    fragment.viewBinding.layoutRecommendVideo.resetScrollControls()
                                    //重置下拉刷新
                                    fragment.viewBinding.refreshRecommend.isEnabled = true
                                    bcAdvVideoFragment?.updateTips(
                                        LanguageManager.getString(R.string.slide_up_continue_watching)
                                    )
                                }
                            }.start()
                        }
                    }
                    // Prefetch: with 10 rows, selecting index 8 requests the next page. The size
                    // counts the inserted placeholders.
                    if (position == fragment.mAdapter.videoDetailList.size - 2) {
                        loadData(false)
                    }
                }
            })
        }
        EventCenter.appViewModel.getUserInfo()

    }

    /**
     * 获取当前的fragment:非广告
     */
    private fun getVideoRecommendFragment(position: Int): VideoRecommFragment? {
        // Returns a VideoRecommFragment only for an in-range video row whose adapter fragment
        // exists and has that type. Ad rows, unknown positions and -1 give null, so callers use
        // safe calls.
        if (position >= 0 && position < mAdapter.videoDetailList.size && !mAdapter.videoDetailList[position].isAdv) {
            if (mAdapter.getFragment(position) != null && mAdapter.getFragment(position) is VideoRecommFragment) {
                return mAdapter.getFragment(position) as VideoRecommFragment
            }
        }
        return null
    }

    override fun createObserver() {
        // Registers observers tied to the view lifecycle, most of which read or write rows through
        // currentPlayingPosition. Every list result from the ViewModel goes to loadFinished.
        val fragment = this
        // 列表数据订阅
        mViewModel.liveDataRecommendList.observe(viewLifecycleOwner) { result ->
            fragment.loadFinished(result)
        }
        // The header height moves the refresh spinner below the header. Unless a positive
        // topOffset argument was given, it also sets the top bar margin.
        EventCenter.appViewModel.homeHeadHeight.observe(viewLifecycleOwner) { height ->
            // 更新刷新控件的偏移量
            viewBinding.refreshRecommend.setProgressViewOffset(
                true,
                0,
                height
            )
            if (topOffset == null || topOffset!! <= 0)
                fragment.setHomeHeight(height)
        }
        //详情选的集数变化
        EventCenter.appViewModel.selectVideoDetail.observe(viewLifecycleOwner) {
            // An episode picked in the detail screen replaces the current row and updates its
            // player fragment. This happens only when both episode numbers parse as integers and
            // differ, so a non-numeric episode_no changes nothing.
            if (currentPlayingPosition >= 0 && currentPlayingPosition < fragment.mAdapter.videoDetailList.size) {
                val old =
                    fragment.mAdapter.videoDetailList[currentPlayingPosition].episode_no?.toIntOrNull()
                val new = it.episode_no?.toIntOrNull()
                if (old != null && new != null) {
                    if (old != new) {
                        fragment.mAdapter.videoDetailList[currentPlayingPosition] = it
                        getVideoRecommendFragment(
                            currentPlayingPosition
                        )?.setCurrentVideoDetail(it)
                    }
                }
            }
        }
        //推荐视频播放结束
        EventCenter.eventViewModel.recommendVideoIsPlayEnd.observe(viewLifecycleOwner) {
            // When the current recommendation ends, the row is marked ended so videoPlay will not
            // resume it. The material completion is reported with the playback time, and the
            // detail screen opens when episodes remain.
            if (it) {
                if (currentPlayingPosition >= 0 && currentPlayingPosition < fragment.mAdapter.videoDetailList.size) {
                    fragment.mAdapter.videoDetailList[currentPlayingPosition].video_is_end = 1
                    //上报素材播放完成
                    val recommend_material_id =
                        fragment.mAdapter.videoDetailList[currentPlayingPosition].recommend_material_id
                    if (recommend_material_id != null && recommend_material_id > 0) {
                        // Stays 0 when no player fragment exists for the row.
                        var currentPlayPositionSeconds = 0
                        if (getVideoRecommendFragment(currentPlayingPosition) != null) {
                            currentPlayPositionSeconds =
                                getVideoRecommendFragment(currentPlayingPosition)!!.getCurrentTime().toInt()
                        }
                        ApiCallHelper.doRequest(object : OnApiCallbackListener<String?> {
                            override fun onError(e: AppException?) {
                            }

                            override fun onSuccess(data: String?) {
                                fragment.mViewModel.setMaterialClick(
                                    recommend_material_id,
                                    currentPlayPositionSeconds
                                )
                            }
                        })


                    }
                    //自动下一集
                    val currentEpisode =
                        fragment.mAdapter.videoDetailList[currentPlayingPosition].episode_no?.toIntOrNull()
                    // Example: episode_no "3" with video_total 10 opens the detail list at
                    // last_episode_no. The last episode, or one that is not a number, stays in the
                    // feed.
                    if (currentEpisode != null && currentEpisode < fragment.mAdapter.videoDetailList[currentPlayingPosition].video_total) {
                        //跳转详情
                        BCVideoSDK.instance.jumpVideoDetailList(
                            fragment,
                            VideoDetailParams(
                                fragment.mAdapter.videoDetailList[currentPlayingPosition].video_id,
                                fragment.mAdapter.videoDetailList[currentPlayingPosition].last_episode_no
                            ),
                            true
                        )
                    }
                }
            }
        }
        // Runs only when bit 0x1 of the state argument is set. newInstance() passes 0, so that
        // instance skips this call.
        if ((mState and 0x1) == 0x1) {
            EventCenter.appViewModel.initAppObserver(viewLifecycleOwner, requireContext()) {

            }
        }
        // A value of 1 pauses the current video and saves its history. Any other value, null
        // included, resumes playback, but only while the recommend page is current.
        EventCenter.appViewModel.videoIsStop.observe(viewLifecycleOwner) {
            if (it != null && (it == 1)) {
                videoPause()
            } else {
                if (EventCenter.appViewModel.homeCurrentFragment == PageParamCons.FragmentName.Recommend) {
                    videoPlay()
                }
            }
        }
        //全屏广告配置
        EventCenter.appViewModel.config.observe(viewLifecycleOwner) { config ->
            fullScreenVideoAdStrategyService.setConfig(
                FullScreenVideoAdConfig(
                    requireActivity(),
                    config,
                    ""
                ), 0
            )
        }

        //用户类型变化
        EventCenter.appViewModel.userType.observe(viewLifecycleOwner) { value ->
            if (value != null && value == mViewModel.userType) {
                return@observe
            } else {
                // A changed value, null included, is copied into the ViewModel, where
                // onPageSelected reads it to skip full-screen ads for userType 1.
                mViewModel.userType = value
            }
        }
    }

    /**
     * The first page is requested here rather than in initView, so loading waits until
     * BaseFragment triggers the lazy load.
     */
    override fun lazyLoadData() {
        //推荐数据
        loadData(true)
    }

    private fun loadData(isRefresh: Boolean) {
        // The list request runs only after doRequest succeeds and initAppObserver calls back. The
        // page itself arrives later through liveDataRecommendList.
        ApiCallHelper.doRequest(object : OnApiCallbackListener<String?> {
            override fun onSuccess(data: String?) {
                EventCenter.appViewModel.initAppObserver(viewLifecycleOwner, requireContext()) {
                    mViewModel.getRecommendList(isRefresh)
                }
            }

            // A request failure is reported with the page kind of the request, so loadFinished
            // shows the error state only when the first page was being loaded.
            override fun onError(e: AppException?) {
                loadFinished(
                    HomeLoadResult(
                        isSuccess = false,
                        errorCode = e?.errCode ?: -1,
                        errorMsg = e?.errorMsg ?: "",
                        isFirstPage = isRefresh,
                        dataList = arrayListOf()
                    )
                )
            }
        })
    }


    /**
     * Stops the refresh spinner first. An empty success replaces the rows and shows the error
     * view. A first page replaces the rows with ads inserted, and later pages are appended with
     * ads inserted, whether or not more data remains.
     */
    private fun loadFinished(data: HomeLoadResult<VideoDetailBean>) {
        viewBinding.refreshRecommend.isRefreshing = false
        if (data.isSuccess) {
            when {
                data.isEmpty -> {
                    mAdapter.replaceData(data.videoDetailList)
                    LoadStateHelper.showError(loadsir)
                }


                data.isFirstPage -> {
                    mAdapter.replaceData(setAdvData(data.videoDetailList))
                    if (mAdapter.videoDetailList.isNotEmpty()) {
                        // Keeps an index restored in onCreateView; only the initial -1 becomes 0.
                        if (currentPlayingPosition == -1) {
                            currentPlayingPosition = 0
                        }
                    }
                    loadsir.showSuccess()
                }

                !data.hasMoreData -> {
                    mAdapter.appendData(setAdvData(data.videoDetailList))
                    loadsir.showSuccess()
                }

                else -> {
                    mAdapter.appendData(setAdvData(data.videoDetailList))
                    loadsir.showSuccess()
                }
            }
        } else {
            // 处理加载失败
            if (data.isFirstPage) {
                // A failed later page keeps the rows already shown.
                LoadStateHelper.showError(loadsir, data.errorMsg, data.errorCode)
            }
        }
    }


    /**
     * 是否配置推荐信息流广告
     *  插入广告占位
     * */
    private fun setAdvData(list: MutableList<VideoDetailBean>): MutableList<VideoDetailBean> {
        // Placeholders are inserted only when is_flow_placement is 1 and recommend_ad_gap is
        // positive; otherwise the list is returned untouched.
        val isRecommendNewAd =
            EventCenter.appViewModel.config.value?.is_flow_placement == 1
        val recommendNewAdProportion =
            EventCenter.appViewModel.config.value?.recommend_ad_gap ?: 0
        if (!isRecommendNewAd || recommendNewAdProportion <= 0) {
            return list
        }
        // advCounter lives in the ViewModel, so the count carries across pages until a refresh
        // resets it. Example with a gap of 3 and a counter of 0: rows a, b, c, d, e become a, b,
        // c, ad, d, e, and the counter ends at 2.
        val listAdv = mutableListOf<VideoDetailBean>()
        list.forEachIndexed { index, it ->
            //同步处理广告计数
            synchronized(RecommendNewFragment::class.java) {
                //需要插入广告
                if (mViewModel.advCounter % EventCenter.appViewModel.config.value?.recommend_ad_gap!! == 0 && mViewModel.advCounter != 0) {
                    // A placeholder goes in before the current row once advCounter reaches a
                    // non-zero multiple of the gap. The counter then restarts at 0, and the row
                    // itself counts as 1.
                    listAdv.add(VideoDetailBean(isAdv = true, isAdvPlaceholder = true))
                    if (mViewModel.advCounter != 0) {
                        mViewModel.advCounter = 0
                    }
                }
                listAdv.add(it)
                mViewModel.advCounter = mViewModel.advCounter + 1
            }
        }
        return listAdv
    }


    /**
     * 视频暂停*/
    private fun videoPause() {
        // History is saved from selectRecommendVideoDetail, not from the list row, and only for an
        // episode number above 0. Without a player fragment, neither the pause nor the save
        // happens.
        if (currentPlayingPosition >= 0) {
            val fragment = getVideoRecommendFragment(currentPlayingPosition)
            if (fragment != null) {
                //视频暂停
                fragment.pauseVideo()
                //保存当前历史记录
                val episode_no =
                    EventCenter.appViewModel.selectRecommendVideoDetail.value?.episode_no?.toIntOrNull()
                if (episode_no != null && episode_no > 0) {
                    // A null video_id is stored as 0.
                    VideoInfoRepo.saveVideoData(
                        VideoInformDaoEntity(
                            EventCenter.appViewModel
                                .selectRecommendVideoDetail.value?.video_id?.toLong() ?: 0L,
                            BCVideoSDK.instance.userId,
                            fragment.getCurrentTime().toLong(),
                            episode_no,
                            ""
                        )
                    )
                }

            }
        }
    }

    private fun videoPlay() {
        // Does nothing unless the index is in range and the recommend page is current.
        if (currentPlayingPosition >= 0 && currentPlayingPosition < mAdapter.videoDetailList.size && EventCenter.appViewModel.homeCurrentFragment == PageParamCons.FragmentName.Recommend) {
            //获取视频播放记录
            if (mAdapter.videoDetailList[currentPlayingPosition].recommend_material_id != null && mAdapter.videoDetailList[currentPlayingPosition].recommend_material_id!! > 0) {
                ApiCallHelper.doRequest(object : OnApiCallbackListener<String?> {
                    override fun onError(e: AppException?) {
                    }

                    override fun onSuccess(data: String?) {
                        // Re-reads the row when the response arrives, because the list or the
                        // index may have changed since the request. An out-of-range index ends the
                        // callback.
                        val videoDetail =
                            mAdapter.videoDetailList.getOrNull(currentPlayingPosition) ?: return
                        mViewModel.getVideoPlayRecord(
                            videoDetail.video_id.toString(),
                            videoDetail.episode_no,
                            videoDetail.recommend_material_id
                        )
                    }
                })
            }
            //未播放结束则继续播放
            if (mAdapter.videoDetailList[currentPlayingPosition].video_is_end != 1) {
                // Rows that the play-end observer marked as ended are not resumed.
                getVideoRecommendFragment(currentPlayingPosition)?.resumeVideo()
            }

        }

    }


    /**
     * 设置顶部栏的上边距
     */
    private fun setHomeHeight(height: Int) {
        // The cast requires the top bar's parent to be a FrameLayout. Assigning the params back
        // makes the new top margin take effect.
        val params =
            viewBinding.clRecommendTopBar.layoutParams as FrameLayout.LayoutParams
        params.setMargins(0, height, 0, 0)
        viewBinding.clRecommendTopBar.layoutParams = params
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Restored in onCreateView, so after recreation loadFinished keeps this index instead of
        // starting at 0.
        outState.putInt("currentPlayingPosition", currentPlayingPosition)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)


        // Absent on a first creation, which leaves the index at -1.
        val savedPageIndex = savedInstanceState?.getInt("currentPlayingPosition")
        savedPageIndex?.let { currentPlayingPosition = it }


        return view
    }


    override fun onPause() {
        super.onPause()
        //暂停播放
        videoPause()
        // The screen-on flag is held only while the fragment is resumed; onResume adds it back.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    }


    override fun onResume() {
        super.onResume()

        //设置获取FLAG_KEEP_SCREEN_ON标志保持屏幕活动
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        //开始播放
        if (EventCenter.appViewModel.videoIsStop.value == null || (EventCenter.appViewModel.videoIsStop.value != 1)) {
            // Resumes unless playback is stopped (videoIsStop 1).
            videoPlay()
        }
    }

    override fun isNavigation() = false
    /**
     * The loading dialog hooks do nothing in this fragment.
     */
    override fun showLoading(message: String) {}

    override fun dismissLoading() {}
}
