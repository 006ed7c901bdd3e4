/*
 * Hosts a vertical pager of short-drama episodes with banner, feed and full-screen ads, an episode
 * picker, a speed and floating-window settings sheet, and an in-app payment prompt. Startup goes
 * initView → login → initAppObserver callback → doInitView, which parses the intent, wires the
 * pager and requests the show's detail. createObserver then chains the steps: the detail result
 * triggers an episode-list request, and the list result calls updateDetailList, which flattens the
 * view model's per-video map into the pager list. onPageSelected drives playback by pausing the
 * fragment at currentPlayingPosition and resuming the newly selected one, and it also updates lock
 * scrolling, watch history, play rate and ad counters. The bit set mFlags is shared by the banner,
 * visibility and payment code, and the companion keeps one banner manager until onDestroy clears
 * it.
 */
package com.ex.videosdk.ui.activity

import com.ex.videosdk.service.impl.AdContract.AdException
import com.ex.videosdk.service.impl.AdContract.BannerAdApi as BannerAdvService
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import api.ApiCallHelper
import click.setOnItemClickNoRepeat
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.BCApplication
import com.ex.videosdk.base.activity.BaseActivity
import com.ex.videosdk.bean.EpisodeTypeBean
import com.ex.videosdk.bean.SDKConfig
import com.ex.videosdk.bean.SelectFastGoBean
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.bean.order.PaymentGoodsBean
import com.ex.videosdk.constant.BCVideoSDKConstant
import com.ex.videosdk.databinding.EvsActivityVideoDetailListBinding
import com.ex.videosdk.databinding.EvsDialogFastGoBinding
import com.ex.videosdk.databinding.EvsDialogSelectEpisodeBinding
import com.ex.videosdk.databinding.EvsFragmentVideoDetailBinding
import com.ex.videosdk.domain.dto.BannerAdvInitConfig
import com.ex.videosdk.domain.dto.FullScreenVideoAdConfig
import com.ex.videosdk.domain.qce.open.VideoDetailParams
import com.ex.videosdk.domain.qce.open.VideoStartParams
import com.ex.videosdk.ext.ScreenStatusHelper
import com.ex.videosdk.ext.getNavigationBarHeight
import com.ex.videosdk.ext.getStatusBarHeight
import com.ex.videosdk.ext.statusBarLight
import com.ex.videosdk.ext.util.getScreenWidth
import com.ex.videosdk.ext.util.jsonToBean
import com.ex.videosdk.ext.util.loadingDelay
import com.ex.videosdk.ext.util.showToast
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.dp2px
import com.ex.videosdk.ext.view.gone
import com.ex.videosdk.ext.view.init
import com.ex.videosdk.ext.view.invisible
import com.ex.videosdk.ext.view.loads
import com.ex.videosdk.ext.view.setTextEx
import com.ex.videosdk.ext.view.visible
import com.ex.videosdk.ext.view.visibleOrGone
import com.ex.videosdk.service.impl.AdWaterfallLoader
import com.ex.videosdk.service.impl.AdvStrategyDefault
import com.ex.videosdk.service.impl.BannerAdvServiceManager
import com.ex.videosdk.service.impl.FullScreenAdLoader
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.ex.videosdk.service.listener.OnCallbackListener
import com.ex.videosdk.ui.adapter.AdapterDialogFastGo
import com.ex.videosdk.ui.adapter.GridSpacingDecoration
import com.ex.videosdk.ui.adapter.VideoDetailPagerAdapter as VideoDetailAdapter
import com.ex.videosdk.ui.adapter.dialog.AdapterEpisodeNo
import com.ex.videosdk.ui.adapter.dialog.AdapterEpisodePageNum
import com.ex.videosdk.ui.floating.FloatingWindowManager2
import com.ex.videosdk.ui.fragment.VideoDetailFragment
import com.ex.videosdk.ui.view.videoplayer.PureVideoPlayerView
import com.ex.videosdk.ui.view.videoplayer.VideoSDKBasePlayer
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import com.ex.videosdk.util.ToastUtil
import com.ex.videosdk.veiw.xpop.BottomPopupViewEx
import com.ex.videosdk.veiw.xpop.XPopup
import com.ex.videosdk.veiw.xpop.core.BasePopupView
import com.ex.videosdk.veiw.xpop.interfaces.XPopupCallback
import com.zjch.common.network.base.AppException
import event.EventCenter
import kotlinx.coroutines.launch
import unnamed.LoadStateHelper
import app.resource.LocaleManager as LocaleResources
import app.resource.Logger
import lifecycle.ActivityResolver

class VideoDetailListNewActivity  : BaseActivity<EvsActivityVideoDetailListBinding, HomeVideoViewModel>() {

    companion object {

        // 使用全局单例，避免重复创建和初始化
        private var bannerAdvAdapterService: BannerAdvServiceManager? = null

        /**
         * Switches the episode dialog between its introduction (0) and episode (1) tabs, the same
         * way as selectTab inside showEpisodeDialog.
         */
        fun showEpisodeDialogSelectTab(binding: EvsDialogSelectEpisodeBinding, index: Int) {
            // Index 0 shows the introduction pane and dims the episode tab to 0.4 alpha. Any other
            // index, not only 1, shows the episode pane and dims the introduction tab instead.
            val isIntroduction = index == 0
            binding.tvIntroduction.isSelected = isIntroduction
            binding.tvIntroduction.alpha = if (isIntroduction) 1.0f else 0.4f
            binding.tvSelectEpisode.isSelected = !isIntroduction
            binding.tvSelectEpisode.alpha = if (isIntroduction) 0.4f else 1.0f
            if (isIntroduction) {
                binding.clSelectEpisode.invisible()
                binding.clIntroduction.visible()
            } else {
                binding.clSelectEpisode.visible()
                binding.clIntroduction.invisible()
            }
        }
    }

    /**
     * Raw text of the "VideoId" intent extra, which doInitView parses as JSON into videoDetailBean
     * rather than using it as a bare id.
     */
    private var videoDetailJson = ""

    /**
     * Read from the intent. It decides whether onPageSelected may write an unlocked episode to
     * selectVideoDetail, and whether favorite changes are copied onto selectVideoDetail.
     */
    private var isFromRecommend = false

    /**
     * Set only after a banner has loaded and its show() returned true. While it stays false,
     * setAdvData passes its entry check again.
     */
    private var isInitAdv = false

    /**
     * Bit set built from the FLAGS_ constants below. Bit 0 waits for a payment confirmation, bit 1
     * marks that confirmation as handled, bit 2 means the user closed the banner, and bit 3 means
     * the activity is between onResume and onPause.
     */
    var mFlags: Int = 0

    /**
     * Must be true before the banner is toggled per page in onPageSelected or subtracted from the
     * height in calculateAvailableHeight.
     */
    var mBannerAdIsLoaded: Boolean = false

    /**
     * onResume shows the confirm-payment dialog only while this bit is set and a payment activity
     * is stored. It clears the bit first, so the dialog appears once per wait.
     */
    val FLAGS_WAIT_SHOW_PAYMENT_CONFIRM: Int = 1 shl 0

    /**
     * Set when the payment confirmation was confirmed or cancelled from its dialog. While it is
     * set, the payment sheet's onDismiss skips its own paymentCancel. Each new doPayment clears
     * it.
     */
    private val FLAGS_WAIT_SHOW_PAYMENT_CONFIRM_OPERATED: Int = 1 shl 1

    /**
     * Set by bannerAdvClose and never cleared in this class. Once set, setAdvData loads nothing,
     * the banner is no longer toggled per page, and its height is no longer subtracted.
     */
    private val FLAGS_CLOSE_BANNER: Int = 1 shl 2

    /**
     * Set in onResume and cleared in onPause. The two payment tip methods return early only when
     * this bit is clear and a confirmation wait is also pending.
     */
    private val FLAGS_VISIBLE: Int = 1 shl 3

    /**
     * Banner currently held. When a later load succeeds it is destroyed and replaced, and it is
     * destroyed in onDestroy.
     */
    private var mBannerAdvService: BannerAdvService? = null

    /**
     * Payment sheet built by initDialogPayment. It is destroyed and rebuilt on every doPayment. It
     * is set to null after a dismiss whose flow was not marked handled, and after
     * handlePaymentSuccess.
     */
    private var mDialogPayment: BasePopupView? = null

    /**
     * Order number from the last doPayment call. onResume captures it into a local before building
     * the confirmation, so the confirm button verifies that order.
     */
    var mPaymentOrderNo: String? = null
    /**
     * Activity handed in by the payment callback. The payment sheet content and the confirmation
     * dialog are built on it rather than on this activity.
     */
    private var mPaymentActivity: Activity? = null

    /**
     * Payment method parsed from the checked RadioButton's tag. The value 65 preselects and routes
     * to the paymentMethodAlipay option; any other value routes to the paymentMethodWechat option.
     */
    var mPaymentMethod: Int = 65

    /**
     * Guards registerOnPageChangeCallback, so a repeated initAdapter call does not add a second
     * listener that would run every page change twice.
     */
    private var isViewPagerCallbackRegistered = false

    /**
     * Height of the system navigation bar, 0 when the system has none. Read each time, so it
     * follows a change of navigation mode.
     */
    private val bottomNaviBarHeight: Int
        get() = getNavigationBarHeight(this)

    /**
     * Parameters parsed from the intent. Its video_id seeds the first detail request and the
     * initial play rate. When its last_episode_no is at least 1 and its video matches the loaded
     * list, that episode is the one opened.
     */
    private var videoDetailBean: VideoDetailParams = VideoDetailParams()

    /**
     * Lazy, so it is built on first use with this activity. The lambda lets pages ask for
     * calculateAvailableHeight(), which returns -1 until the root view has a usable height.
     */
    private val mAdapter: VideoDetailAdapter by lazy {
        VideoDetailAdapter(
            this,
            arrayListOf()
        ) {
            calculateAvailableHeight()
        }
    }

    /**
     * Pager index of the last non-ad page selected, -1 before the first selection. Ad pages do not
     * update it, so pause, resume, the floating window and the dialogs keep acting on the last
     * real episode while an ad shows.
     */
    private var currentPlayingPosition = -1

    /**
     * Episode picker popup. It is built with isDestroyOnDismiss(false) and kept here, and
     * showEpisodeDialog dismisses and drops it before building the next one.
     */
    private var episodeListDialog: BasePopupView? = null


    /**
     * Page tabs of the episode dialog. Each showEpisodeDialog submits a fresh list into this same
     * adapter and binds it to the new dialog's RecyclerView.
     */
    private val adapterEpisodePageNum: AdapterEpisodePageNum by lazy {
        AdapterEpisodePageNum(
            arrayListOf()
        )
    }

    /**
     * Episode grid of the episode dialog, shared across dialogs like the page adapter. Its item
     * clicks are wired once in initAdapter.
     */
    private val adapterEpisodeNo: AdapterEpisodeNo by lazy {
        AdapterEpisodeNo(
            arrayListOf(),
            this
        )
    }

    // 标记页面内容是否已初始化，避免重复初始化
    private var isContentInitialized = false
    /**
     * Only stored here, and read and written through getFullScreenAdExposeId and
     * setFullScreenAdExposeId.
     */
    private var fullScreenAdExposeId = 0

    /**
     * Only stored here, and read and written through getFullScreenAdExposeTime and
     * setFullScreenAdExposeTime.
     */
    private var fullScreenAdExposeTime = 0

    /**
     * One loader for the activity. The config observer configures it without a video id,
     * initFullScreenAd configures it with a video id when the show changes, and onPageSelected
     * asks it to show an ad at the configured gap.
     */
    private val fullScreenVideoAdStrategyService: FullScreenAdLoader by lazy {
        FullScreenAdLoader()
    }

    /**
     * Counts qualifying page changes for the full-screen ad gap. It starts at -1, so the first
     * qualifying selection brings it to 0, and 0 never triggers an ad. With play_full_ad_gap 3,
     * ads show on the 4th, 7th and 10th qualifying selections.
     */
    private var changeVideoCount = -1

    override fun initClick() {
        // Closing the banner also resizes the player of every created episode fragment, through
        // bannerAdvClose.
        viewBinding.layoutVideoDetailAdvClose.clickNoRepeat {
            bannerAdvClose()
        }
    }

    /**
     * Window setup runs at once, but page content waits for login and for initAppObserver's
     * callback. On login failure a toast shows and the activity finishes 3000 ms later.
     */
    public override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        statusBarLight(this, false)
        // Keeps the display awake for as long as this window is shown, so playback is not cut by
        // the screen timeout.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )

        // 设置底部占位控件高度（底部导航条高度）
        val detailListBottomPlaceholder: View =
            viewBinding.detailListBottomPlaceholder
        // The bottom placeholder is sized to the navigation bar, so the pager ends above it. When
        // layoutParams is null, nothing is resized.
        val navigationBarHeight = bottomNaviBarHeight
        detailListBottomPlaceholder.layoutParams?.let {
            it.height = navigationBarHeight
            detailListBottomPlaceholder.layoutParams = it
        }
        // User info is fetched only in normal SDK mode, while the login below runs in every mode.
        if (BCApplication.isNormalSDKMode) {
            EventCenter.appViewModel.getUserInfo()
        }
        ApiCallHelper.login(object : OnApiCallbackListener<String> {
            override fun onSuccess(data: String) {
                // doInitView is passed in as a callback. If it is invoked again, the
                // isContentInitialized check inside it turns the later calls into no-ops.
                EventCenter.appViewModel.initAppObserver(
                    this@VideoDetailListNewActivity,
                    this@VideoDetailListNewActivity
                ) {
                    doInitView()
                }
            }

            override fun onError(exception: AppException) {
                ToastUtil.show(LocaleResources.getString(R.string.login_failed))
                // finish() runs 3000 ms after the toast is requested, and no content is
                // initialized on this path.
                loadingDelay(3000L) {
                    finish()
                }
            }
        })
    }

    override fun dismissLoading() {
    }

    override fun showLoading(message: String) {
    }

    /**
     * The floating player is started before super.onBackPressed, so the current fragment and its
     * player still exist when their state, progress and ratio are read.
     */
    override fun onBackPressed() {
        showFloatingWindow()
        super.onBackPressed()
    }

    /**
     * Runs the content setup once per activity. It wires the adapters and pager, parses the
     * intent, installs a retryable load state, loads the banner, positions the top bar, seeds the
     * play rate and requests the show's detail. The initialized flag is set before parsing, so a
     * failed parse still blocks any second run.
     */
    internal fun doInitView() {
        // 如果已经初始化过，直接返回
        if (isContentInitialized) {
            return
        }


        // With no intent there is nothing to show, so the screen closes before the initialized
        // flag is set.
        if (intent == null) {
            this@VideoDetailListNewActivity.finish()
            return
        }

        // 标记已经初始化
        isContentInitialized = true


        // Adapters and the page callback are wired before any data is requested, so the first list
        // set by updateDetailList reaches a registered page listener.
        initAdapter()

        videoDetailJson = intent.getStringExtra("VideoId") ?: ""
        isFromRecommend = intent.getBooleanExtra("isFromRecommend", false)

        // If parsing fails, the error is logged, a toast is shown and the screen closes after 3000
        // ms, leaving the pager empty.
        try {
            videoDetailBean = videoDetailJson.jsonToBean(VideoDetailParams::class.java)
        } catch (e: Exception) {
            Logger.error(String.format("参数错误: %s", e.message))
            ToastUtil.show(LocaleResources.getString(R.string.parameter_error))
            loadingDelay(3000L) {
                finish()
            }
            return
        }
        // The lambda is the retry action. It looks at the last detail result: if that result
        // failed, it refetches the detail while the pager is empty, or the next video when it is
        // not. If the result succeeded, it refetches the episode list. With no detail result yet,
        // retry does nothing.
        loadsir = LoadStateHelper.wrapWithLoadService(200L,
            viewBinding.vpVideoDetail
        ) {

            val value = mViewModel.liveDataVideoDetail.value
            if (value != null) {
                if (value.errCode != 0) {
                    if (mViewModel.getDetailPageIsEmpty()) {
                        mViewModel.getVideoDetail(value.video_id.toString())
                    } else {
                        mViewModel.getNextVideoDetail(value.video_id)
                    }

                } else {
                    mViewModel.getVideoDetailList(
                        true,
                        value.video_id
                    )
                }

            }
        }
        // Banner loading needs the config already present in appViewModel. With no config yet,
        // setAdvData does nothing, and this method does not call it again.
        setAdvData()


        // The top bar's top margin comes from the SDK offset when one is set, and otherwise from
        // the status bar height.
        val offsetY = BCVideoSDK.instance.mOffsetYForVideoList ?: getStatusBarHeight(
            BCApplication.instance
        )
        val constraintLayoutParams =
            viewBinding.clVideoDetailTopBar.layoutParams as ConstraintLayout.LayoutParams
        // 设置margin属性
        constraintLayoutParams.setMargins(0, offsetY, 0, 0)
        // The back button behaves like system back: it tries the floating window first, then
        // finishes.
        viewBinding.ivBack.clickNoRepeat {
            showFloatingWindow()
            this@VideoDetailListNewActivity.finish()
        }

        viewBinding.ivMoreSettings.clickNoRepeat {
            showSettingDialog()
        }

        // videoRateEvent holds a pair of (video id, rate). The stored rate is kept only when it
        // belongs to this video; otherwise the rate resets to the value of getLanguage(). Example:
        // stored (12, 1.5f) keeps 1.5f for video 12, while video 13 gets the default.
        val videoRatePair =
            EventCenter.homeEvents.videoRateEvent.value ?: Pair(
                videoDetailBean.video_id,
                BCVideoSDK.instance.getLanguage()
            )
        val playRateId = videoRatePair.first
        val playRate = videoRatePair.second
        if (playRateId == videoDetailBean.video_id) {
            setPlayRate(playRate, videoDetailBean.video_id)
        } else {
            setPlayRate(BCVideoSDK.instance.getLanguage(), videoDetailBean.video_id)
        }

        // The banner close button is shown or removed according to the SDK setting, and its click
        // is wired in initClick either way.
        if (BCVideoSDK.instance.mShowBannerAdCloseBtn) {
            viewBinding.layoutVideoDetailAdvClose.visibility = View.VISIBLE
        } else {
            viewBinding.layoutVideoDetailAdvClose.visibility = View.GONE
        }

        // Starts the load chain: the detail observer caches the show and requests its episodes,
        // and the list observer builds the pager list and opens the remembered episode.
        mViewModel.getVideoDetail(videoDetailBean.video_id.toString())

    }

    /**
     * Builds the payment bottom sheet on the payment activity. It preselects the method from
     * mPaymentMethod, keeps that field in step with the checked button, and routes the select
     * button to the matching tip. The popup is not destroyed on dismiss, so onDismiss decides
     * whether dismissing cancels the payment.
     */
    private fun initDialogPayment(activity: Activity): BasePopupView {
        val tempDialogPayment = BottomPopupViewEx(activity, R.layout.evs_dialog_order_payment)
        tempDialogPayment.setListener(object : BottomPopupViewEx.ContentViewListener {
            override fun onContentReady(contentView: View) {
                if (mPaymentMethod == 65) {
                    (contentView.findViewById<RadioGroup>(R.id.paymentMethod)).check(R.id.paymentMethodAlipay)
                } else {
                    (contentView.findViewById<RadioGroup>(R.id.paymentMethod)).check(R.id.paymentMethodWechat)
                }

                // Each RadioButton's tag must be text that parses as an Int, or toInt() throws.
                // The parsed value becomes mPaymentMethod.
                contentView.findViewById<RadioGroup>(R.id.paymentMethod)
                    .setOnCheckedChangeListener { _: RadioGroup?, checkedId: Int ->
                        mPaymentMethod =
                            contentView.findViewById<RadioButton>(checkedId).tag.toString()
                                .toInt()
                    }

                // mPaymentMethod is read at click time, so the button follows the last checked
                // option.
                contentView.findViewById<View>(R.id.btnSelect).clickNoRepeat {
                    if (mPaymentMethod == 65) {
                        doAlipayInstallTip(activity)
                    } else {
                        doWechatPayInstallTip(activity)
                    }
                }
            }
        })
        // The popup builder uses this activity as its context, while the content view is built on
        // the payment activity passed in.
        return XPopup.Builder(this@VideoDetailListNewActivity)
            .isDestroyOnDismiss(false)
            .dismissOnTouchOutside(true)
            .hasShadowBg(true)
            .setPopupCallback(object : XPopupCallback {
                override fun onShow(popupView: BasePopupView?) {

                }

                // Any dismiss ends a pending confirmation wait. Unless handlePaymentSuccess or the
                // confirmation's cancel button has marked the flow handled, the dismiss also
                // cancels the payment and releases the sheet.
                override fun onDismiss(popupView: BasePopupView?) {
                    mFlags = mFlags and FLAGS_WAIT_SHOW_PAYMENT_CONFIRM.inv()
                    if ((mFlags and FLAGS_WAIT_SHOW_PAYMENT_CONFIRM_OPERATED)
                        != FLAGS_WAIT_SHOW_PAYMENT_CONFIRM_OPERATED
                    ) {
                        BCVideoSDK.instance.paymentCancel()
                        mDialogPayment?.destroy()
                        mDialogPayment = null
                    }
                }

                override fun beforeShow(popupView: BasePopupView?) {
                }

                override fun beforeDismiss(popupView: BasePopupView?) {
                }

                override fun onBackPressed(popupView: BasePopupView?): Boolean {
                    return false
                }

                override fun onCreated(popupView: BasePopupView?) {
                }

                override fun onDrag(
                    popupView: BasePopupView?,
                    value: Int,
                    percent: Float,
                    upOrLeft: Boolean
                ) {
                }

                override fun onClickOutside(popupView: BasePopupView?) {
                }

                override fun onKeyBoardStateChanged(
                    popupView: BasePopupView?,
                    height: Int
                ) {
                }
            })
            .asCustom(tempDialogPayment)
    }


    /**
     * Needs the SDK config; without it the per-video setup is skipped. Unlike the config observer,
     * this call passes the video id and 1 as the second argument.
     */
    private fun initFullScreenAd(videoId: Int) {
        if (EventCenter.appViewModel.config.value != null) {
            val config = FullScreenVideoAdConfig(
                this,
                EventCenter.appViewModel.config.value,
                videoId.toString()
            )
            fullScreenVideoAdStrategyService.setConfig(config, 1)
        }
    }

    /**
     * Wires the episode dialog adapters and configures the vertical pager with its single page
     * callback. When SDK flag bit 0x20 is set, it also registers the payment callback that opens
     * the payment sheet.
     */
    private fun initAdapter() {
        // Tapping a page tab calls smoothMoveToPosition for every episode whose type matches that
        // tab's type.
        adapterEpisodePageNum.addOnItemChildClickListener(R.id.tvPageNum) { _, _, i ->
            adapterEpisodeNo.items.forEachIndexed { j, item ->
                if (item.type == adapterEpisodePageNum.items[i].type) {
                    smoothMoveToPosition(adapterEpisodeNo.recyclerView, j)
                }
            }
        }

        // When jumping is disabled, the tapped index i is treated as episode i+1 and compared with
        // the stored play record. A record of 4 allows indexes up to 3 and rejects index 4, since
        // 5 − 4 > 0. Allowed taps close the dialog and move the pager to the episode's vpPosition.
        adapterEpisodeNo.setOnItemClickNoRepeat(200L) { _, _, i ->
            val sdkConfig = EventCenter.appViewModel.config.value
            if (sdkConfig != null && sdkConfig.is_allow_jump_episode == 0) {
                if ((i + 1) - EventCenter.appViewModel.getPlayRecord(
                        "",
                        adapterEpisodeNo.items[i].videoId.toString()
                    ) > 0
                ) {
                    ToastUtil.show(LocaleResources.getString(R.string.bc_video_detail_not_allow_jump_episode_tip))
                    return@setOnItemClickNoRepeat
                }
            }
            episodeListDialog?.dismiss()
            selectEpisodeNo(adapterEpisodeNo.items[i].vpPosition)
        }
        viewBinding.vpVideoDetail.apply {
            // With saving disabled, the pager does not save or restore its own state, so its
            // position is not brought back from saved instance state.
            isSaveEnabled = false
            orientation = ViewPager2.ORIENTATION_VERTICAL
            // Keeps up to two pages on each side of the current one created, so neighbouring
            // episodes are ready before the user swipes to them.
            offscreenPageLimit = 2
            
            // attachViewPagerAdapter posts the assignment, so the adapter is set only after this
            // block and doInitView have returned.
            attachViewPagerAdapter()
            
            // 避免重复注册回调
            if (!isViewPagerCallbackRegistered) {
                isViewPagerCallbackRegistered = true
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Runs for every selected page, ad or not. For an episode it updates the header,
                // recommend state, lock scrolling, watch history and auto-favorite, swaps
                // playback, reports onStart, restores the rate on a show change and counts toward
                // full-screen ads. For an ad page it pauses playback and may lock scrolling for
                // the configured seconds. Both paths end by toggling the banner.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    val videoDetail: VideoDetailBean = mAdapter.getDataList()[position]
                    viewBinding.layoutVideoDetail.apply {
                        // Any scroll limit from the previous page is cleared first; the lock
                        // branch below may then set a new one for this page.
                        resetScrollControls()
                    }

                    if (!videoDetail.isAdv) {
                        viewBinding.tvCurrentEpisodeNo.text = LocaleResources.getString(
                            R.string.the_episode_current_episode,
                            videoDetail.episode_no
                        )

                        // 推荐视频逻辑：当切换到新视频时，检查并更新选中的推荐视频
                        val selectedRecommendVideo =
                            EventCenter.appViewModel.selectRecommendVideoDetail.value

                        // 只有当切换的视频与选中的推荐视频匹配时，才更新
                        if (selectedRecommendVideo != null && selectedRecommendVideo.video_id == videoDetail.video_id) {
                            // 如果是从推荐视频进入，检查是否已解锁
                            if (isFromRecommend) {
                                // 只有在已解锁的情况下才更新 selectVideoDetail
                                if (videoDetail.is_lock == 0 ||
                                    mViewModel.checkEpisodeLocalIsUnLock(
                                        videoDetail.video_id,
                                        videoDetail.episode_no
                                    )
                                ) {
                                    EventCenter.appViewModel.selectVideoDetail.value = videoDetail
                                }
                            }
                            // 更新推荐视频监听状态
                            EventCenter.appViewModel.selectRecommendVideoDetail.value =
                                videoDetail
                        }

                        // 未解锁的剧集：不允许跳集时禁止向上滚动；已解锁的剧集：记录播放进度
                        if (videoDetail.is_lock != 0 &&
                            !mViewModel.checkEpisodeLocalIsUnLock(
                                videoDetail.video_id,
                                videoDetail.episode_no
                            )
                        ) {
                            // For a locked episode that is not unlocked locally, scrolling up past
                            // offset availableHeight × position is blocked. Example: 2000 px ×
                            // position 3 gives 6000 px.
                            val availableHeight = calculateAvailableHeight()
                            val sdkConfig: SDKConfig? =
                                EventCenter.appViewModel.config.value
                            if (sdkConfig?.is_allow_jump_episode == 0) {
                                viewBinding.layoutVideoDetail.setScrollUpControl(
                                    false,
                                    availableHeight * position
                                )
                            }
                        } else {
                            // Free or locally unlocked episodes load their play record and store
                            // this episode number as the record, which the jump check in
                            // initAdapter later compares against. episode_no must parse as an Int.
                            mViewModel.getVideoPlayRecord(
                                videoDetail.video_id.toString(),
                                videoDetail.episode_no,
                                videoDetail.recommend_material_id
                            )
                            EventCenter.appViewModel.updatePlayRecord(
                                "",
                                videoDetail.video_id.toString(),
                                videoDetail.episode_no.toInt()
                            )
                        }

                        // 标记已观看该剧集
                        val hasWatchEpisode =
                            mViewModel.getVideoDetailHasWatchedHistory().get(videoDetail.video_id.toString())
                        // isNewEpisode is true when the show has no history yet or this episode is
                        // not in it. Only then can the auto-favorite below fire.
                        val isNewEpisode = hasWatchEpisode?.contains(videoDetail.episode_no) != true
                        if (hasWatchEpisode != null) {
                            if (isNewEpisode) {
                                hasWatchEpisode.add(videoDetail.episode_no)
                            }
                        } else {
                            mViewModel.getVideoDetailHasWatchedHistory().put(
                                videoDetail.video_id.toString(),
                                mutableListOf<String>(videoDetail.episode_no)
                            )
                        }
                        val videoId =
                            (mAdapter.getDataList()[position]).video_id
                        // The map must already hold this video's entry, or the !! throws. Its
                        // first item carries the show-level is_favorites flag.
                        val datas =
                            mViewModel.getVideoDetailMap().get(
                                videoId.toString()
                            )!!
                        val hasWatchedEpisodesRecord =
                            mViewModel.getVideoDetailHasWatchedHistory().get(
                                videoDetail.video_id.toString()
                            )


                        // 观看满 5 集且未追剧时自动追剧
                        if (isNewEpisode && hasWatchedEpisodesRecord != null && hasWatchedEpisodesRecord.size == 5 && datas.first.is_favorites == 0) {
                            // Fires only on the episode that makes the history exactly five
                            // entries long. Re-watching an episode or adding a sixth new one does
                            // not send the request again.
                            mViewModel.setVideoSetFavorites(
                                videoDetail.video_id.toString(),
                                "",
                                "2"
                            )
                        }

                        // The old fragment is paused before currentPlayingPosition moves, because
                        // that field is the only record of which page was playing.
                        getCurrentVideoDetailFragment(currentPlayingPosition)?.pauseVideo()
                        val nextFragment = getCurrentVideoDetailFragment(position)
                        if (nextFragment != null) {
                            nextFragment.resumeVideo()
                        } else {
                            Logger.error(
                                String.format(
                                    "getCurrentVideoDetailFragment is null, position: %s, videoDetail: %s",
                                    position,
                                    videoDetail.toString()
                                )
                            )
                        }

                        BCVideoSDK.instance.videoCallbackListener?.onStart(
                            VideoStartParams(
                                2,
                                videoDetail.video_id,
                                videoDetail.video_title,
                                videoDetail.recommend_material_id,
                                videoDetail.episode_no,
                                videoDetail.is_lock,
                                videoDetail.isAdv
                            )
                        )

                        // 切换到其他短剧时，恢复倍速并初始化全屏广告
                        if (currentPlayingPosition >= 0 && videoDetail.video_id != mAdapter.getDataList()[currentPlayingPosition].video_id) {
                            // Runs only when the previous position held a different show;
                            // currentPlayingPosition still points at the old page here. The rate
                            // is kept if videoRateEvent belongs to the new show and is otherwise
                            // reset, and the full-screen loader is set up for the new show.
                            val videoRatePair =
                                EventCenter.homeEvents.videoRateEvent.value ?: Pair(
                                    videoDetailBean.video_id,
                                    BCVideoSDK.instance.getLanguage()
                                )
                            if (videoRatePair.first == videoDetail.video_id) {
                                setPlayRate(videoRatePair.second, videoDetail.video_id)
                            } else {
                                setPlayRate(BCVideoSDK.instance.getLanguage(), videoDetail.video_id)
                            }
                            initFullScreenAd(videoDetail.video_id)
                        }
                        // Updated only after every use of the previous value above, so the pause
                        // and the show comparison see the old page.
                        currentPlayingPosition = position

                        // 按配置的间隔展示全屏视频广告
                        val isFullPlacement = EventCenter.appViewModel.config.value?.is_full_placement ?: 0
                        val playFullAdGap = EventCenter.appViewModel.config.value?.play_full_ad_gap ?: 0
                        // Only users whose type is not 1 advance changeVideoCount, and only when
                        // placement is on and the gap is positive. Otherwise the counter stays
                        // where it is.
                        if (isFullPlacement == 1 && playFullAdGap > 0 && mViewModel.getUserType() != 1) {
                            changeVideoCount += 1
                            if (changeVideoCount > 0 && changeVideoCount % playFullAdGap == 0) {
                                // The second lambda reads currentPlayingPosition when it runs and
                                // resumes that fragment after the ad.
                                fullScreenVideoAdStrategyService.showAd(
                                    { },
                                    { getCurrentVideoDetailFragment(currentPlayingPosition)?.resumeVideo() },
                                    FullScreenAdListener(this@VideoDetailListNewActivity)
                                )
                            }
                        }

                    } else {


                        // Ad pages clear the episode label and report onStart with isAdv true, but
                        // leave currentPlayingPosition on the last episode.
                        viewBinding.tvCurrentEpisodeNo.text = ""
                        BCVideoSDK.instance.videoCallbackListener?.onStart(
                            VideoStartParams(
                                2,
                                videoDetail.video_id,
                                videoDetail.video_title,
                                videoDetail.recommend_material_id,
                                videoDetail.episode_no,
                                videoDetail.is_lock,
                                videoDetail.isAdv
                            )
                        )
                        // 暂停当前播放的视频
                        val pCurrentPosition=currentPlayingPosition
                        // pCurrentPosition is still the last episode page, so that page's player
                        // is paused while the ad page shows.
                        val outFragment = getCurrentVideoDetailFragment(pCurrentPosition)
                        outFragment?.pauseVideo()

                        // === 全屏广告倒计时逻辑 ===
                        // 如果是广告视频，启动倒计时并禁止滚动

                        val sdkConfigAdv = EventCenter.appViewModel.config.value
                        // With no config or a duration of 0, scrolling stays free. Example: a
                        // duration of 5 gives a 5000 ms timer that ticks every second, and its
                        // onFinish re-enables scrolling.
                        if (sdkConfigAdv != null && sdkConfigAdv.full_screen_ad_display_duration > 0) {
                            // 禁止滚动
                            viewBinding.layoutVideoDetail.apply {
                                setScrollEnabled(false)
                            }

                            // 启动倒计时，结束后恢复滚动
                            val displayDuration = sdkConfigAdv.full_screen_ad_display_duration * 1000
                            object : CountDownTimer(displayDuration.toLong(), 1000L) {
                                override fun onTick(millisUntilFinished: Long) {
                                }

                                override fun onFinish() {
                                    viewBinding.layoutVideoDetail.setScrollEnabled(true)
                                }
                            }.start()
                        }
                    }
                    // The banner is hidden on ad pages and shown on episode pages, but only while
                    // banner placement is on, the user has not closed it and a banner has loaded.
                    val sdkConfig = EventCenter.appViewModel.config.value
                    // 广告页隐藏横幅广告
                    if ((sdkConfig != null) && (sdkConfig.is_banner_placement == 1) && ((mFlags and FLAGS_CLOSE_BANNER) != FLAGS_CLOSE_BANNER) && mBannerAdIsLoaded) {
                        viewBinding.layoutVideoDetailAdv.visibleOrGone(
                            !videoDetail.isAdv
                        )
                    }
                }
            })
            }
        }

        // The payment callback is registered only when bit 0x20 of the SDK's mFlags is set.
        if ((BCVideoSDK.instance.mFlags and 0x20)
            == 0x20
        ) {
            BCVideoSDK.instance.setPaymentCallback(object : BCVideoSDK.PaymentListener {
                override fun doPayment(
                    orderNo: String,
                    goodsInfo: PaymentGoodsBean,
                    activity: Activity
                ) {
                    // Each payment request resets the handled bit and replaces any existing sheet,
                    // so dismissing the new sheet cancels the payment unless the flow is handled
                    // again.
                    this@VideoDetailListNewActivity.mPaymentActivity = activity
                    mPaymentOrderNo = orderNo
                    mFlags =
                        mFlags and FLAGS_WAIT_SHOW_PAYMENT_CONFIRM_OPERATED.inv()
                    mDialogPayment?.destroy()
                    mDialogPayment = initDialogPayment(activity)
                    mDialogPayment?.show()
                }
            })
        }
    }

    /**
     * Marks the activity visible, resumes and reports the current episode, and adopts a user type
     * of 1 from appViewModel while this screen still has 0. It then shows a pending payment
     * confirmation and applies the screen-capture setting.
     */
    override fun onResume() {
        super.onResume()
        mFlags = mFlags or FLAGS_VISIBLE

        // getCurrentVideoDetailFragment returns null before the first selection and when the
        // fragment is not created, so nothing resumes in those cases.
        getCurrentVideoDetailFragment(currentPlayingPosition)?.resumeVideo()
        if (currentPlayingPosition >= 0 && currentPlayingPosition < mAdapter.getDataList().size) {
            val videoDetail = mAdapter.getDataList()[currentPlayingPosition]
            BCVideoSDK.instance.videoCallbackListener?.onStart(
                VideoStartParams(
                    2,
                    videoDetail.video_id,
                    videoDetail.video_title,
                    videoDetail.recommend_material_id,
                    videoDetail.episode_no,
                    videoDetail.is_lock
                )
            )
        }

        // Only the change from 0 to 1 is copied here; the userType observer handles any other
        // change.
        if (mViewModel.getUserType() == 0) {
            val userTypeValue = EventCenter.appViewModel.userType.value
            if (userTypeValue != null && userTypeValue == 1) {
                mViewModel.setUserType(EventCenter.appViewModel.userType.value!!)
            }
        }

        // The wait bit is cleared before showing, so a later return does not stack a second
        // dialog. Confirm verifies the captured order; cancel cancels the payment and marks the
        // flow handled.
        if ((mFlags and FLAGS_WAIT_SHOW_PAYMENT_CONFIRM) == FLAGS_WAIT_SHOW_PAYMENT_CONFIRM) {
            val paymentActivity = mPaymentActivity
            if (paymentActivity != null) {
                mFlags = mFlags and FLAGS_WAIT_SHOW_PAYMENT_CONFIRM.inv()
                val orderNo = mPaymentOrderNo
                XPopup.Builder(paymentActivity)
                    .dismissOnTouchOutside(true)
                    .hasShadowBg(true)
                    .asConfirm(
                        "",
                        LocaleResources.getString(R.string.order_payment_confirm_context),
                        { handlePaymentSuccess(orderNo) }
                    ) {
                        BCVideoSDK.instance.paymentCancel()
                        mFlags =
                            mFlags or FLAGS_WAIT_SHOW_PAYMENT_CONFIRM_OPERATED
                    }.show()
            }
        }

        val sdkConfig = EventCenter.appViewModel.config.value
        // Passes true when is_screencap is 1, and false otherwise or when there is no config.
        ScreenStatusHelper.hideNavigationBar(this, sdkConfig != null && sdkConfig.is_screencap == 1)
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Always passes true here, whatever the config says; onResume applies the configured choice
     * again.
     */
    override fun onPause() {
        super.onPause()
        mFlags = mFlags and FLAGS_VISIBLE.inv()
        getCurrentVideoDetailFragment(currentPlayingPosition)?.pauseVideo()
        ScreenStatusHelper.hideNavigationBar(this, true)
    }

    /**
     * Subscribes to view-model and shared events. The detail and list observers form the load
     * chain, and the rest react to likes, favorites, end of playback, user type, unlocks and
     * config.
     */
    override fun createObserver() {
        mViewModel.liveDataSetLikeChangeEvent.observe(this) {
            BCVideoSDK.instance.videoCallbackListener?.onLikeChangeEvent(mViewModel.isLike())
        }

        // Works on the cached entry for likeVideoId. When it is the displayed detail and SDK bit
        // 0x200 is clear, favorites_count moves by one in the liked direction and is_favorites
        // becomes 1 or 0. The change is then broadcast, and a toast shows unless the listener
        // returns true. Example: a count of 10 becomes 11 when liked.
        mViewModel.liveDataSetCollectChangeEvent.observe(this) {
            val data = mViewModel.getVideoDetailMap().get(mViewModel.likeVideoId.toString())
            if (data != null) {
                val videoDetailBean = data.first
                val episodes = data.second
                val liveDataVideoDetailValue = mViewModel.liveDataVideoDetail.value
                if (liveDataVideoDetailValue != null && mViewModel.likeVideoId == liveDataVideoDetailValue.video_id) {
                    if ((BCVideoSDK.instance.mFlags and 0x200)
                        != 0x200) {
                        videoDetailBean.favorites_count = if (mViewModel.isLike()) videoDetailBean.favorites_count + 1 else videoDetailBean.favorites_count - 1
                        videoDetailBean.is_favorites = if (mViewModel.isLike()) 1 else 0
                        EventCenter.homeEvents.videoDetailCollect.value =
                            mViewModel.isLike()
                        if (BCVideoSDK.instance.videoCallbackListener
                                ?.onCollectChangeEvent(mViewModel.isLike()) != true
                        ) {
                            if (mViewModel.isLike()) {
                                ToastUtil.show(LocaleResources.getString(R.string.like_success_tip))
                            } else {
                                ToastUtil.show(LocaleResources.getString(R.string.cancel_like_success_tip))
                            }
                        }

                        // Copies the new favorite values onto every non-ad episode of that show,
                        // so its pages read the same state without a list rebuild.
                        episodes.forEachIndexed { _, videoDetail ->
                            if (!videoDetail.isAdv) {
                                videoDetail.is_favorites = videoDetailBean.is_favorites
                                videoDetail.favorites_count = videoDetailBean.favorites_count
                            }
                        }
                    }
                }

                // In the recommend flow, selectVideoDetail is reassigned, even with the same
                // object, so its observers run and see the new favorite values.
                if (isFromRecommend) {
                    val value =
                        EventCenter.appViewModel.selectVideoDetail.value
                    value?.is_favorites = videoDetailBean.is_favorites
                    value?.favorites_count = videoDetailBean.favorites_count
                    EventCenter.appViewModel.selectVideoDetail.value = value
                }
            }
        }

        // On error, the loading layer is dismissed; the error shows as a full page while the pager
        // is empty, and otherwise as a toast that leaves the current episodes. On success, the
        // show is cached with an empty episode list, replacing any episodes already cached, which
        // the list observer then fills.
        mViewModel.liveDataVideoDetail.observe(this) {
            if (it.errCode != 0) {
                loadsir.showSuccess()
                if (mViewModel.getDetailPageIsEmpty()) {

                    LoadStateHelper.showError(loadsir, it.errMsg, it.errCode)
                } else {

                    it.errMsg.showToast()
                }

                return@observe
            }
            mViewModel.getVideoDetailMap()[it.video_id.toString()] =
                Pair(it, arrayListOf<VideoDetailBean>())

            // Seeds the stored play record for this show from max_watch_episode_no.
            EventCenter.appViewModel.updatePlayRecord(
                "",
                it.video_id.toString(),
                it.max_watch_episode_no
            )

            // The rate is reset to the default for each loaded detail; the later of this post and
            // the one from doInitView wins.
            setPlayRate(BCVideoSDK.instance.getLanguage(), it.video_id)

            mViewModel.getVideoDetailList(
                true,
                it.video_id
            )

            // LiveData notifies on every assignment, so 1 is written only when the value is null
            // or different, which spares observers a repeated event.
            val liveDataMyHistoryChangeEvent =
                EventCenter.homeEvents.myHistoryChangeEvent.value
            if (liveDataMyHistoryChangeEvent == null) {
                EventCenter.homeEvents.myHistoryChangeEvent.value =
                    1
            } else {
                if (liveDataMyHistoryChangeEvent != 1) {
                    EventCenter.homeEvents.myHistoryChangeEvent.value =
                        1
                }
            }
        }

        (mViewModel as HomeVideoViewModel).liveDataVideoDetailList.observe(this) {

            // On success with data, the episode list is merged into the cached show. The show's
            // detail bean is kept, or a blank one is used when none was cached. The pager is then
            // rebuilt and episode numbers are requested before the remembered episode is opened.
            loadsir.showSuccess()
            if (it.isSuccess) {
                if (it.listData.isNotEmpty()) {
                    val videoId = it.listData.first().video_id.toString()
                    val data = mViewModel.getVideoDetailMap().get(
                        videoId
                    ) ?: Pair(
                        VideoDetailBean(),
                        arrayListOf<VideoDetailBean>()
                    )

                    mViewModel.getVideoDetailMap().put(
                        videoId,
                        Pair(
                            data.first,
                            it.listData
                        )
                    )

                    updateDetailList()
                    mViewModel.getVideoNoList(videoId.toInt())
                }

                // An empty pager after a successful load means no episodes are available for any
                // show, so the error page is shown.
                if (mViewModel.getDetailPageIsEmpty()) {

                    LoadStateHelper.showError(loadsir)

                } else {

                    val lastVideoId =
                        (it.listData.first()).video_id
                    // The episode to open defaults to the detail's last_episode_no. The intent's
                    // value wins when it names the same show and is at least 1. Example: the
                    // detail says 7 and the intent says 3 for this show, so episode 3 opens.
                    var lastEpisodeNo = mViewModel.liveDataVideoDetail.value?.last_episode_no.toString()
                    // 这里是为了考虑强制进入对应剧集的状况
                    if (videoDetailBean.video_id == lastVideoId
                        && videoDetailBean.last_episode_no >= 1) {
                        lastEpisodeNo =
                            videoDetailBean.last_episode_no.toString()
                    }

                    val data =
                        mViewModel.getVideoDetailMap().get(lastVideoId.toString()) ?: Pair(
                            VideoDetailBean(),
                            arrayListOf<VideoDetailBean>()
                        )
                    val episodes = data.second
                    // After a recommended video has finished, the page after the matching non-ad
                    // episode opens and the flag is reset. Example: episode 3 at position 2 opens
                    // position 3, which may be an inserted ad page.
                    if (EventCenter.homeEvents.recommendVideoIsPlayEnd.value == true) {
                        // 推荐视频已播完，跳到下一集
                        episodes.forEachIndexed { index, videoDetail ->
                            if (lastEpisodeNo == videoDetail.episode_no && !episodes[index].isAdv) {
                                selectEpisodeNo(episodes[index].viewPagerPosition + 1)
                                EventCenter.homeEvents.recommendVideoIsPlayEnd.value =
                                    false
                            }
                        }
                    } else {
                        // Otherwise the matching episode's own page opens; selectEpisodeNo moves
                        // the pager after a 300 ms delay.
                        episodes.forEachIndexed { index, videoDetail ->
                            if (lastEpisodeNo == videoDetail.episode_no) {
                                selectEpisodeNo(episodes[index].viewPagerPosition)
                            }
                        }
                    }
                }
            } else {
                if (mViewModel.getDetailPageIsEmpty()) {
                    LoadStateHelper.showError(
                        loadsir,
                        it.errMessage,
                        it.errCode
                    )
                } else {
                    it.errMessage.showToast()
                }
            }
        }

        // The detail page's view-all event opens the episode dialog for the show at
        // currentPlayingPosition.
        mViewModel.videoDetailViewAllClick.observe(this) {
            showEpisodeDialog()
        }

        // When an episode ends, its "videoId_episodeNo" key is recorded once. If it was the last
        // page, a toast shows and the next show is requested; otherwise the pager advances by one.
        // Example: with 10 pages, ending at 9 loads the next show, and ending at 4 moves to 5.
        EventCenter.homeEvents.detailVideoIsPlayEnd.observe(this) {
            if (it) {
                val videoDetail = if (currentPlayingPosition >= 0 && currentPlayingPosition < mAdapter.getDataList().size) {
                    mAdapter.getDataList()[currentPlayingPosition]
                } else {
                    null
                }


                if (videoDetail != null) {
                    val eventKey =
                        StringBuilder().append(videoDetail.video_id.toString()).append("_")
                            .append(videoDetail.episode_no).toString()
                    if (EventCenter.homeEvents.recommendVideoIsPlayEndMap.contains(eventKey).not()) {
                        EventCenter.homeEvents.recommendVideoIsPlayEndMap.add(eventKey)
                    }
                }

                if (currentPlayingPosition >= 0 && currentPlayingPosition == mAdapter.getDataList().size - 1) {
                    val message =
                        LocaleResources.getString(R.string.bc_video_detail_jump_next_episode_tip)
                    message.showToast()
                    mViewModel.getNextVideoDetail(mAdapter.getDataList()[currentPlayingPosition].video_id)
                } else {
                    if ((currentPlayingPosition + 1) < mAdapter.getDataList().size) {
                        viewBinding.vpVideoDetail.setCurrentItem(currentPlayingPosition + 1)
                    }
                }
            }
        }

        // A changed user type is copied to the view model, and type 1 also closes the banner. The
        // list is rebuilt because feed ad slots depend on the type. The pager then returns to the
        // page with the same episode_no, and with several shows loaded the last match wins.
        EventCenter.appViewModel.userType.observe(this) {
            if (it != null && it != mViewModel.getUserType()) {
                mViewModel.setUserType(it)
                if (mViewModel.getUserType() == 1) {
                    bannerAdvClose()
                }
               if (mAdapter.getDataList().isNotEmpty()) {
                    val episodeNo =
                        mAdapter.getDataList()[viewBinding.vpVideoDetail.currentItem].episode_no
                    updateDetailList()
                    // 刷新列表后回到原来的剧集
                    for (video in mAdapter.getDataList()) {
                        if (video.episode_no == episodeNo) {
                            viewBinding.vpVideoDetail.setCurrentItem(video.viewPagerPosition, false)
                        }
                    }
                }
            }
        }

        // When the current episode becomes unlocked locally, its scroll limit is lifted, its play
        // record is loaded and stored, and the pager item's is_lock is set to 0 so later checks
        // treat it as free.
        EventCenter.appViewModel.videoStatusChangeEvent.observe(this) {
            if (currentPlayingPosition >= 0 && currentPlayingPosition < mAdapter.getDataList().size
                && !mAdapter.getDataList()[currentPlayingPosition].isAdv &&
                mViewModel.checkEpisodeLocalIsUnLock(
                    mAdapter.getDataList()[currentPlayingPosition].video_id,
                    mAdapter.getDataList()[currentPlayingPosition].episode_no
                )) {
                viewBinding.layoutVideoDetail.apply {
                    resetScrollControls()
                }
                val videoId =
                    mAdapter.getDataList()[currentPlayingPosition].video_id.toString()
                val episodeNo =
                    mAdapter.getDataList()[currentPlayingPosition].episode_no
                mViewModel.getVideoPlayRecord(videoId, episodeNo, 0)
                EventCenter.appViewModel.updatePlayRecord("", videoId, episodeNo.toInt())
                mAdapter.getDataList()[currentPlayingPosition].is_lock = 0
            }
        }

        // Every config update reconfigures the full-screen loader without a video id and reapplies
        // the screen-capture setting; the !! throws if null is posted.
        EventCenter.appViewModel.config.observe(this) {
            // 设置全屏视频广告配置
            val fullScreenVideoAdConfig =
                FullScreenVideoAdConfig(this, it, null)
            fullScreenVideoAdStrategyService.setConfig(fullScreenVideoAdConfig, 0)
            ScreenStatusHelper.hideNavigationBar(this@VideoDetailListNewActivity, it!!.is_screencap == 1)
        }

    }

    /**
     * Destroys the banner and the payment sheet and drops the shared banner manager. It also
     * clears the global unlock map and the control-panel event, which every other screen reading
     * them will see, then tells the lifecycle listener.
     */
    override fun onDestroy() {
        // 先清理适配器
        viewBinding.vpVideoDetail.adapter = null

        super.onDestroy()

        mBannerAdvService?.destroy()

        bannerAdvAdapterService = null

        mDialogPayment?.destroy()

        // 清除已解锁的视频信息
        EventCenter.appViewModel.unlockedVideoMap.clear()

        // 清空控制面板配置
        EventCenter.homeEvents.eventVideoDetailCtrlPanel.value = null

        // 通知详情列表生命周期监听
        BCVideoSDK.instance.gOnVideoDetailListLifecycleListener?.onDestroy()
    }

    /**
     * Returns early only when the activity is not visible and a confirmation is pending. Otherwise
     * withResumed defers the dialog until this activity's lifecycle is resumed, and lifecycleScope
     * drops it if the activity is destroyed first. Both of its buttons cancel the payment.
     */
    internal fun doAlipayInstallTip(activity: Activity) {
        if (!((mFlags and FLAGS_VISIBLE) == FLAGS_VISIBLE)) {
            if ((mFlags and FLAGS_WAIT_SHOW_PAYMENT_CONFIRM) == FLAGS_WAIT_SHOW_PAYMENT_CONFIRM) {
                return
            }
        }

        // 等页面回到前台后再弹出提示
        lifecycleScope.launch {
            withResumed {
                XPopup.Builder(activity)
                    .dismissOnTouchOutside(false)
                    .hasShadowBg(true)
                    .asConfirm(
                        LocaleResources.getString(R.string.order_payment_alipay_confirm_title),
                        activity.getString(R.string.order_payment_alipay_confirm_context),
                        { BCVideoSDK.instance.paymentCancel() }
                    ) { BCVideoSDK.instance.paymentCancel() }.show()
            }
        }
    }

    /**
     * Uses the same early return as doAlipayInstallTip, but shows its dialog at once on the given
     * activity. Confirm opens an external page through ACTION_VIEW and then cancels the payment;
     * the other button only cancels.
     */
    internal fun doWechatPayInstallTip(activity: Activity) {
        if (!((mFlags and FLAGS_VISIBLE) == FLAGS_VISIBLE)) {
            if ((mFlags and FLAGS_WAIT_SHOW_PAYMENT_CONFIRM) == FLAGS_WAIT_SHOW_PAYMENT_CONFIRM) {
                return
            }
        }

        XPopup.Builder(activity)
            .dismissOnTouchOutside(false)
            .hasShadowBg(true)
            .asConfirm(
                LocaleResources.getString(R.string.order_payment_wechat_confirm_title),
                activity.getString(R.string.order_payment_wechat_confirm_context),
                {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://weixin.qq.com")
                        )
                    )
                    BCVideoSDK.instance.paymentCancel()
                }
            ) { BCVideoSDK.instance.paymentCancel() }.show()
    }

    /**
     * orderNo must be non-null, or the !! throws. The handled bit is set before dismiss, so the
     * sheet's onDismiss does not also call paymentCancel.
     */
    private fun handlePaymentSuccess(orderNo: String?) {
        BCVideoSDK.instance.paymentSuccessVerify(orderNo!!)

        mFlags = mFlags or FLAGS_WAIT_SHOW_PAYMENT_CONFIRM_OPERATED
        if (mDialogPayment != null) {
            mDialogPayment!!.dismiss()
            mDialogPayment = null
        }
    }


    /**
     * After a 300 ms delay, marks the dialog item whose vpPosition equals position as selected,
     * tells the view model the move came from the dialog, and jumps the pager without animation.
     * position is a pager index, so ad slots are counted in it.
     */
    private fun selectEpisodeNo(
        position: Int
    ) {
        loadingDelay(300L) {
            adapterEpisodeNo.items.forEachIndexed { index, item ->
                adapterEpisodeNo.items[index].isSelect = item.vpPosition == position
            }

            adapterEpisodeNo.notifyDataSetChanged()
            mViewModel.setClickDialogToNo(true)
            if (position == 0) {
                viewBinding.vpVideoDetail.setCurrentItem(0, false)
            } else {
                viewBinding.vpVideoDetail.setCurrentItem(position, false)
            }
        }

    }

    /**
     * Clears every tab's selection and selects the tab at position, which must exist in the list.
     */
    private fun selectPageNumRec(position: Int) {
        adapterEpisodePageNum.items.map {
            (it as EpisodeTypeBean).isSelect = false
        }

        adapterEpisodePageNum.items[position].isSelect = true
        adapterEpisodePageNum.notifyDataSetChanged()
    }

    // 计算可用高度：考虑横幅广告和底部导航栏
    internal fun calculateAvailableHeight(): Int {
        // 获取 Activity 的总高度
        val activityHeight = viewBinding.root.height // 使用 rootView 获取完整高度

        // 如果高度为0（Activity可能还未布局完成），返回 -1 表示使用默认高度
        if (activityHeight <= 0) {
            Logger.info("VideoDetailListNewActivity", "Activity 高度未就绪，使用默认高度")
            return -1
        }

        // 获取底部导航栏高度
        val bottomNaviBarHeight = bottomNaviBarHeight

        // 横幅广告高度
        val adHeight = viewBinding.layoutVideoDetailAdv.height

        // 计算可用高度：Activity 高度 - 底部导航栏高度 - 广告高度（如果有）
        val sdkConfig: SDKConfig? =
            EventCenter.appViewModel.config.value

        // Example: a root of 2400 px, a shown and loaded banner of 150 px and a navigation bar of
        // 100 px give 2150. A result of 0 or less becomes -1, the same as an unmeasured root.
        var availableHeight = activityHeight

        // 如果横幅广告已显示，减去广告高度
        if (sdkConfig != null && sdkConfig.is_banner_placement == 1 &&
            ((mFlags and FLAGS_CLOSE_BANNER) != FLAGS_CLOSE_BANNER) &&
            mBannerAdIsLoaded && adHeight > 0
        ) {
            // The banner height is left out once the user has closed the banner, even while the
            // view still reports its old height before relayout.
            availableHeight -= adHeight
        }

        // 减去底部导航栏高度
        availableHeight -= bottomNaviBarHeight

        // 高度无效时返回 -1 表示使用默认高度
        return if (availableHeight > 0) availableHeight else -1
    }



    /**
     * The banner manager is kept in the companion object and built once, with this activity in its
     * init config. It is cleared in onDestroy, so a later screen builds its own. If init throws, it is reset
     * to null so the next call retries.
     */
    private fun setAdvData() {
        if ((mFlags and FLAGS_CLOSE_BANNER) != FLAGS_CLOSE_BANNER) {
            val sdkConfig = EventCenter.appViewModel.config.value
            // 新接口：is_banner_placement: 0=关闭，1=开启
            if ((sdkConfig != null) && (sdkConfig.is_banner_placement == 1) && mViewModel.getUserType() != 1 && isInitAdv == false) {
                // Banner 广告服务由全局变量 bannerAdvAdapterService 管理
                try {
                    // The manager is created and initialized only when none exists. Its strategy
                    // is AdWaterfallLoader when getAdvStrategy() returns 2, and AdvStrategyDefault
                    // otherwise.
                    if (bannerAdvAdapterService == null) {
                        bannerAdvAdapterService = BannerAdvServiceManager()
                        val defaultStrategy = AdvStrategyDefault()
                        val strategy =
                            if (BCVideoSDK.instance.getAdvStrategy() == 2) AdWaterfallLoader() else defaultStrategy
                        bannerAdvAdapterService!!.setStrategy(strategy)
                        bannerAdvAdapterService!!.initConfig(
                            BannerAdvInitConfig(EventCenter.appViewModel.config.value, this)
                        )
                    }
                } catch (e: Exception) {
                    bannerAdvAdapterService = null
                    Logger.warn("BannerAdvAdapterServiceImpl init fail, message: ${e.message}")
                }

                // 加载一个横幅服务
                val service = bannerAdvAdapterService
                if (service != null) {
                    try {
                        // Each successful load destroys the previous banner before keeping the new
                        // one, so at most one banner service is held. If show() returns false, the
                        // banner stays assigned but isInitAdv stays false.
                        service.loadAdapter(object : OnCallbackListener<BannerAdvService> {
                            override fun onSuccess(bannerAdvService: BannerAdvService) {
                                // 如果已有旧的 mBannerAdvService，先销毁
                                if (mBannerAdvService != null) {
                                    mBannerAdvService!!.destroy()
                                }
                                mBannerAdvService = bannerAdvService

                                // 设置回调监听器: shows the banner view, reports its exposure
                                mBannerAdvService!!.setBannerListener(BannerAdListener2(this@VideoDetailListNewActivity))

                                if (!mBannerAdvService!!.show()) {
                                    Logger.warn("showAd fail")
                                    return
                                }
                                isInitAdv = true
                            }

                            override fun onError(exception: AdException?) {
                                Logger.warn("setAdvData fail, message: ${exception?.message}")
                            }
                        })
                    } catch (e: Exception) {
                        Logger.warn("setAdvData fail, message: ${e.message}")
                    }
                }


            }
        }
    }

    /**
     * Returns null for a negative position, an ad page, or a page whose fragment the adapter does
     * not hold. position must be below the list size, because the list is indexed before any
     * upper-bound check.
     */
    fun getCurrentVideoDetailFragment(position: Int): VideoDetailFragment? {
        if (position < 0 || mAdapter.getDataList()[position].isAdv) {
            return null
        }

        if (mAdapter.getFragment(position) == null) {
            return null
        }

        return  (mAdapter.getFragment(position)!! as VideoDetailFragment)
    }

    /**
     * The close bit is set before resizing, so calculateAvailableHeight already leaves the banner
     * out.
     */
    internal fun bannerAdvClose() {
        mFlags = mFlags or FLAGS_CLOSE_BANNER
        viewBinding.layoutVideoDetailAdv.gone()
        updateCurrentFragmentHeight()
    }

    /**
     * 更新已加载的剧集Fragment的播放器高度
     */
    fun updateCurrentFragmentHeight() {


        // 计算可用高度
        val availableHeight = calculateAvailableHeight()

        // 如果高度无效（<= 0），跳过更新，等待视图布局完成
        if (availableHeight <= 0) {
            Logger.info("VideoDetailListNewActivity", "计算高度失败，跳过更新")
            return
        }

        // 获取所有已加载的Fragment并更新高度
        val count = mAdapter.getDataList().size
        // Every non-ad index is checked, not only the neighbours of the current page, and pages
        // without a created fragment are passed over.
        for (i in 0 until count) {

            if (!mAdapter.getDataList()[i].isAdv) {
                mAdapter.getFragment(i)?.let { fragment ->
                    if (fragment is VideoDetailFragment) {
                        fragment.updatePlayerHeight(availableHeight)
                    }
                }
            }
        }


    }

    fun isFromRecommend(): Boolean {
        return this.isFromRecommend
    }

    fun setFromRecommend(value: Boolean) {
        this.isFromRecommend = value
    }

    fun getEpisodeListDialog(): BasePopupView? {
        return this.episodeListDialog
    }

    fun setEpisodeListDialog(value: BasePopupView?) {
        this.episodeListDialog = value
    }

    fun getFullScreenAdExposeId(): Int {
        return fullScreenAdExposeId
    }

    fun setFullScreenAdExposeId(value: Int) {
        fullScreenAdExposeId = value
    }

    fun getFullScreenAdExposeTime(): Int {
        return fullScreenAdExposeTime
    }

    fun setFullScreenAdExposeTime(value: Int) {
        fullScreenAdExposeTime = value
    }

    // 设置播放倍速
    internal fun setPlayRate(
        playRate: Float,
        videoId: Int
    ) {
        // postValue delivers on the main thread later, so reading videoRateEvent.value right after
        // this call can still return the previous pair.
        EventCenter.homeEvents.videoRateEvent.postValue(
            Pair(
                videoId,
                playRate
            )
        )
    }


    /**
     * Returns the first pager item matching both the id and the episode text, or null when none
     * does.
     */
    fun getVideoDetailByIdAndEpisode(
        videoId: Int,
        episodeNo: String
    ): VideoDetailBean? {
        return mAdapter.getDataList().find { it.video_id == videoId && it.episode_no == episodeNo }
    }

    // === 播放页设置 ===
    fun showSettingDialog() {
        // Declared before the adapter so the item click can dismiss the sheet; it is assigned
        // before the sheet is shown.
        var fastGoDialogPopup: BasePopupView? = null
        val binding = EvsDialogFastGoBinding.inflate(layoutInflater)
        
        // 底部间距 = 导航栏高度 + 16dp
        val navigationBarHeight = getNavigationBarHeight(this)
        binding.layoutSettingBox.setPadding(
            0,
            0,
            0,
            16.dp2px + navigationBarHeight
        )
        
        // 倍速选择列表
        val videoRatePair =
            EventCenter.homeEvents.videoRateEvent.value ?: Pair(
                (mViewModel.liveDataVideoDetail.value?.video_id)
                    ?: videoDetailBean.video_id,
                BCVideoSDK.instance.getLanguage()
            )
        // The shown rate falls back to the value of getLanguage() unless the stored pair belongs
        // to the current detail.
        val playRateId = videoRatePair.first
        var playRate = videoRatePair.second
        val jbVideoDetail = (mViewModel.liveDataVideoDetail.value)
        if (jbVideoDetail == null || playRateId != jbVideoDetail.video_id) {
            playRate = BCVideoSDK.instance.getLanguage()
        }

        // Exactly one entry is preselected when playRate equals one of the five constants;
        // otherwise none is.
        val dataList = mutableListOf(
            SelectFastGoBean(
                BCVideoSDKConstant.PLAY_SPEED_ZERO_FIVE,
                playRate == BCVideoSDKConstant.PLAY_SPEED_ZERO_FIVE
            ),
            SelectFastGoBean(
                BCVideoSDKConstant.PLAY_SPEED_ONE,
                playRate == BCVideoSDKConstant.PLAY_SPEED_ONE
            ),
            SelectFastGoBean(
                BCVideoSDKConstant.PLAY_SPEED_ONE_TOW_FIVE,
                playRate == BCVideoSDKConstant.PLAY_SPEED_ONE_TOW_FIVE
            ),
            SelectFastGoBean(
                BCVideoSDKConstant.PLAY_SPEED_ONE_FIVE,
                playRate == BCVideoSDKConstant.PLAY_SPEED_ONE_FIVE
            ),
            SelectFastGoBean(
                BCVideoSDKConstant.PLAY_SPEED_TOW,
                playRate == BCVideoSDKConstant.PLAY_SPEED_TOW
            )
        )

        val adapter = AdapterDialogFastGo(dataList)
        adapter.setOnItemClickNoRepeat { baseAdapter, _, position ->
            dataList.forEachIndexed { index, item ->
                item.isSelect = index == position
            }
            baseAdapter.notifyDataSetChanged()
            // The chosen rate is stored under playRateId, which is the id from the stored pair or
            // from the fallback, and not necessarily the page now playing.
            setPlayRate(dataList[position].rate, playRateId)
            fastGoDialogPopup?.dismiss()
        }

        // Five columns, so the five speeds sit in one row with 10 dp gaps between them and none at
        // the outer edges.
        binding.recDialogFastGo.init(
            GridLayoutManager(
                this,
                5
            ),
            adapter
        )
        binding.recDialogFastGo.addItemDecoration(
            GridSpacingDecoration(
                spanCount = 5,
                spacing = 10.dp2px,
                includeEdge = false
            )
        )

        // 小窗开关设置：根据 SDK 标志位控制显示
        val isFloatingWindowSwitchEnabled = (BCVideoSDK.instance.mFlags and 0x800) == 0x800
        // The switch is shown only when SDK bit 0x800 is set, the same bit that showFloatingWindow
        // requires.
        if (isFloatingWindowSwitchEnabled) {
            binding.floatingWindowTitle.visibility = View.VISIBLE
            binding.floatingWindowSwitch.visibility = View.VISIBLE
        } else {
            binding.floatingWindowTitle.visibility = View.GONE
            binding.floatingWindowSwitch.visibility = View.GONE
        }
        
        // 小窗开关状态
        binding.floatingWindowSwitch.isChecked = FloatingWindowManager2.instance.isFloatingWindowEnabled()
        // The setting is saved on every toggle. Turning it on with system floating windows and no
        // overlay permission opens the permission request, and any exception from that request is
        // ignored.
        binding.floatingWindowSwitch.setOnCheckedChangeListener { _, isChecked ->
            FloatingWindowManager2.instance.setFloatingWindowEnabled(isChecked)

            // 当开启开关时，如果配置为系统悬浮窗且当前无权限，直接拉起悬浮窗权限配置页
            if (isChecked && BCVideoSDK.instance.isUseSystemFloatingWindow()) {
                val hasPermission = FloatingWindowManager2.instance.hasOverlayPermission()
                if (!hasPermission) {
                    try {
                        XPopup.requestOverlayPermission(this) { }
                    } catch (_: Exception) {
                        // 忽略跳转失败
                    }
                }
            }
        }

        fastGoDialogPopup = BottomPopupViewEx(this, binding.root)
        XPopup.Builder(this)
            .dismissOnTouchOutside(true)
            .hasShadowBg(false)
            .setPopupCallback(object : XPopupCallback {
                override fun onShow(popupView: BasePopupView?) {}

                override fun onDismiss(popupView: BasePopupView?) {
                    getCurrentVideoDetailFragment(currentPlayingPosition)?.resumeVideo()
                }

                // Playback pauses while the sheet is open and resumes on dismiss, both for the
                // fragment at currentPlayingPosition.
                override fun beforeShow(popupView: BasePopupView?) {
                    getCurrentVideoDetailFragment(currentPlayingPosition)?.pauseVideo()
                }

                override fun beforeDismiss(popupView: BasePopupView?) {}

                override fun onBackPressed(popupView: BasePopupView?): Boolean = false

                override fun onCreated(popupView: BasePopupView?) {}

                override fun onDrag(
                    popupView: BasePopupView?,
                    value: Int,
                    percent: Float,
                    upOrLeft: Boolean
                ) {}

                override fun onClickOutside(popupView: BasePopupView?) {}

                override fun onKeyBoardStateChanged(popupView: BasePopupView?, height: Int) {}
            })
            .asCustom(fastGoDialogPopup)
            .apply { show() }
    }

    /**
     * Chooses one of three scrolls by where position sits relative to the visible children.
     * Example with items 6..17 visible: target 2 uses smoothScrollToPosition; target 10 scrolls by
     * child 4's top minus 10 dp, so it lands near the top; target 40 uses a scroller that snaps
     * its start to the top.
     */
    fun smoothMoveToPosition(recyclerView: RecyclerView, position: Int) {
        // 获取第一个和最后一个可见的位置
        val firstVisibleItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0))
        val lastVisibleItem =
            recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.childCount - 1))

        // 如果目标位置在可见范围之前
        if (position < firstVisibleItem) {
            recyclerView.smoothScrollToPosition(position)
            // 如果目标位置在可见范围之内
        } else if (position <= lastVisibleItem) {
            val movePosition = position - firstVisibleItem
            if (movePosition in 0 until recyclerView.childCount) {
                val topChild = recyclerView.getChildAt(movePosition)
                val top = topChild.top - 10.dp2px
                recyclerView.smoothScrollBy(0, top)
            }
            // 如果目标位置在可见范围之后
        } else {
            // 使用 LinearSmoothScroller 进行滚动
            val smoothScroller = object : LinearSmoothScroller(this) {
                override fun getVerticalSnapPreference(): Int {
                    return SNAP_TO_START
                }
            }

            smoothScroller.targetPosition = position
            recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
        }
    }


    /**
     * Builds a fresh dialog on each call for the show at currentPlayingPosition, which must be a
     * valid index with a cached entry. The shared episode adapters get new lists, and the selected
     * item and scroll target come from the current page's viewPagerPosition. Playback pauses while
     * the dialog is shown.
     */
    fun showEpisodeDialog() {
        var fastGoDialogPopup: BasePopupView? = null

        // The earlier dialog is dismissed and dropped before the new one replaces it.
        if (episodeListDialog != null) {
            episodeListDialog?.dismiss()
            episodeListDialog = null
        }

        val video =
            (mAdapter.getDataList()[currentPlayingPosition])


        val data =
            mViewModel.getVideoDetailMap()[video.video_id.toString()]!!
        val videoDetailBean = data.first
        var scrllEpisodeNoPosition=0
        val binding = EvsDialogSelectEpisodeBinding.inflate(layoutInflater)
        fastGoDialogPopup = BottomPopupViewEx(this, binding.root)

        // 切换“简介”(0)与“选集”(1)标签
        fun selectTab(index: Int) {
            if (index == 0) {
                binding.tvIntroduction.isSelected = true
                binding.tvIntroduction.alpha = 1.0f
                binding.tvSelectEpisode.isSelected = false
                binding.tvSelectEpisode.alpha = 0.4f
                binding.clSelectEpisode.invisible()
                binding.clIntroduction.visible()
                return
            }
            binding.tvIntroduction.isSelected = false
            binding.tvIntroduction.alpha = 0.4f
            binding.tvSelectEpisode.isSelected = true
            binding.tvSelectEpisode.alpha = 1.0f
            binding.clSelectEpisode.visible()
            binding.clIntroduction.invisible()
        }

        binding.apply {
            ivCover.loads(
                videoDetailBean.logo_img
            )
            tvTitle.setTextEx(videoDetailBean.video_title)
            // The status line joins the completed label and the episode total, separated by two
            // spaces.
            tvAlbumStatus.text = LocaleResources.getString(R.string.video_completed) + "  " +
                    LocaleResources.getString(R.string.complete_set_episode, videoDetailBean.video_total)
            tvTags.text = videoDetailBean.tag_names.joinToString(" ")
            tvIntroduction.clickNoRepeat {
                selectTab(0)
            }
            tvSelectEpisode.clickNoRepeat {
                selectTab(1)
            }
            tvIntroductionContent.text = videoDetailBean.introduce

            val linearLayoutManager =
                LinearLayoutManager(this@VideoDetailListNewActivity)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            val videoPageList =
                (mViewModel as HomeVideoViewModel).getVideoPageList(
                    videoDetailBean.video_id
                )

            adapterEpisodePageNum.submitList(videoPageList)
            recDialogSelectPageNum.init(
                linearLayoutManager,
                adapterEpisodePageNum
            )
            val videoNoList =
                (mViewModel as HomeVideoViewModel).getVideoNoList(
                    videoDetailBean.video_id
                )

            // scrllEpisodeNoPosition ends as the index of the item matching the current page, or 0
            // if none matches.
            videoNoList.forEachIndexed { index, item ->
                if (item.vpPosition == mAdapter.getDataList()[currentPlayingPosition].viewPagerPosition) {
                    item.isSelect = true
                    scrllEpisodeNoPosition=index
                } else {
                    item.isSelect = false
                }
            }

            adapterEpisodeNo.submitList(videoNoList)

            val spacing = 15.dp2px
            val itemDecoration = GridSpacingDecoration(
                spanCount = 6,
                spacing = spacing,
                includeEdge = false
            )
            recDialogSelectEpisode.init(
                GridLayoutManager(this@VideoDetailListNewActivity, 6),
                adapterEpisodeNo
            )


            // GridLayoutManager extends LinearLayoutManager, so the cast holds. When scrolling
            // state changes, the last visible index divided by 30 picks the tab: index 45 selects
            // tab 1, and index 29 selects tab 0.
            adapterEpisodeNo.recyclerView.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val manager = recyclerView.layoutManager as LinearLayoutManager
                    val index = manager.findLastVisibleItemPosition()
                    // 每页 30 集，同步选中页码
                    selectPageNumRec(index / 30)
                }
            })
            recDialogSelectEpisode.addItemDecoration(itemDecoration)
            // The button text is set from the callback's result rather than flipped locally.
            btnFavorite.clickNoRepeat {
                mViewModel.setVideoSetFavorites(
                    mAdapter.getDataList()[currentPlayingPosition].video_id.toString(),
                    "",
                    "2"
                ) { isFavorite ->
                    binding.btnFavorite.text = LocaleResources.getString(
                        if (isFavorite) R.string.chased_after else R.string.chase
                    )
                }
            }
        }

        // The popup spans the screen width and is kept after dismiss until the next
        // showEpisodeDialog replaces it.
        episodeListDialog = XPopup.Builder(this)
            .isDestroyOnDismiss(false)
            .dismissOnTouchOutside(true)
            .hasShadowBg(false)
            .popupWidth(getScreenWidth(this))
            .setPopupCallback(object : XPopupCallback {
                override fun onCreated(popupView: BasePopupView?) {}

                override fun onShow(popupView: BasePopupView?) {}

                // Before showing, the dialog pauses playback, switches to the episode tab, scrolls
                // to the current episode, sets the chase label from is_favorites and lifts the
                // button 24 dp above the navigation bar.
                override fun beforeShow(popupView: BasePopupView?) {
                    getCurrentVideoDetailFragment(currentPlayingPosition)?.pauseVideo()
                    selectTab(1)
                    smoothMoveToPosition(adapterEpisodeNo.recyclerView, scrllEpisodeNoPosition)
                    binding.btnFavorite.text = LocaleResources.getString(
                        if (videoDetailBean.is_favorites == 1) R.string.chased_after else R.string.chase
                    )
                    // 初始化追剧按钮位置（处理导航栏）
                    val navigationBarHeight = getNavigationBarHeight(this@VideoDetailListNewActivity)
                    binding.btnFavorite.apply {
                        val btnLayoutParams = binding.btnFavorite.layoutParams as ConstraintLayout.LayoutParams
                        // 追剧按钮位置 = 24dp + 底部导航栏高度
                        btnLayoutParams.bottomMargin = 24.dp2px + navigationBarHeight
                        binding.btnFavorite.layoutParams = btnLayoutParams
                    }
                }

                override fun beforeDismiss(popupView: BasePopupView?) {}

                override fun onBackPressed(popupView: BasePopupView?): Boolean {
                    return false
                }

                override fun onDismiss(popupView: BasePopupView?) {
                    getCurrentVideoDetailFragment(currentPlayingPosition)?.resumeVideo()
                }

                override fun onDrag(
                    popupView: BasePopupView?,
                    value: Int,
                    percent: Float,
                    upOrLeft: Boolean
                ) {
                }

                override fun onClickOutside(popupView: BasePopupView?) {
                }

                override fun onKeyBoardStateChanged(popupView: BasePopupView?, height: Int) {
                }
            })
            .asCustom(fastGoDialogPopup).apply {
                show()
            }
    }

    /**
     * 显示小窗播放（播放当前激活的视频并显示在小窗播放器中）
     * 返回退出页面时调用
     */
    fun showFloatingWindow() {
        // 检查小窗播放功能是否开启
        val isFloatingWindowEnabled = (BCVideoSDK.instance.mFlags and 0x800) == 0x800
            && FloatingWindowManager2.instance.isFloatingWindowEnabled()
        
        // 如果未开启小窗播放功能，直接返回，不执行任何动作
        if (!isFloatingWindowEnabled) {
            return
        }
        
        // 动态获取当前显示的 Activity
        val currentActivity = ActivityResolver.resolve(this)
        // The window is shown on whichever activity ActivityResolver returns for this one; with
        // null, nothing is shown.
        if (currentActivity != null) {
            showFloatingWindowToActivity(currentActivity)
        }
    }

    /**
     * 显示小窗播放到指定 Activity
     *
     * @param targetActivity 目标 Activity（小窗需要显示到哪个 Activity）
     */
    fun showFloatingWindowToActivity(targetActivity: Activity) {
        // 播放当前激活的视频（而不是页面正在展示的视频）
        val currentPlayingFragment = getCurrentVideoDetailFragment(currentPlayingPosition)

        // Requires a created fragment at a valid currentPlayingPosition. The player view is read
        // from the fragment's binding, which must be an EvsFragmentVideoDetailBinding.
        if (currentPlayingFragment != null && currentPlayingPosition >= 0 && currentPlayingPosition < mAdapter.getDataList().size) {
            val videoDetail = mAdapter.getDataList()[currentPlayingPosition]
            val playerView =
                (currentPlayingFragment.viewBinding as EvsFragmentVideoDetailBinding).playerDetail

            // 检查是否满足进入小窗的条件：当前播放的视频
            // 1. 不是广告
            // 2. 是播放状态
            // 3. 已解锁（如果是锁定视频）
            // 4. Activity 未销毁
            if (!videoDetail.isAdv &&
                playerView.mCurrentPlayState == VideoSDKBasePlayer.PlayState.PLAYING &&
                (videoDetail.is_lock == 0 || mViewModel.checkEpisodeLocalIsUnLock(
                    videoDetail.video_id, videoDetail.episode_no
                )) && !targetActivity.isFinishing
            ) {

                // 保存当前播放状态
                currentPlayingFragment.savePlayProgress()

                // 收集当前视频及其后续连续可播放的视频
                val videoList = mutableListOf<VideoDetailBean>()
                // Example: pages [ep3, ep4, ad, ep5] starting at ep3 give [ep3, ep4]. A locked
                // episode that is not unlocked locally ends the run the same way. The current
                // episode always qualifies, since it passed the same checks above.
                val startIndex = currentPlayingPosition

                for (i in startIndex until mAdapter.getDataList().size) {
                    val item = mAdapter.getDataList()[i]
                    // 遇到广告或未解锁的视频即停止
                    if (item.isAdv ||
                        (item.is_lock != 0 && !mViewModel.checkEpisodeLocalIsUnLock(
                            item.video_id, item.episode_no
                        ))
                    ) {
                        break
                    }
                    videoList.add(item)
                }

                // 创建小窗播放器
                val floatingPlayerView = PureVideoPlayerView(this)

                // 使用 File 方式播放
                floatingPlayerView.playWithFiles(videoList)

                // 获取视频比例
                val videoRatio = playerView.videoRatio

                // 根据视频比例计算小窗尺寸
                val defaultWidthRatio = if (videoRatio > 1f) 0.45f else 0.3f
                // A ratio above 1 gives 0.45 and 0.7, otherwise 0.3 and 0.6; these go to
                // minWidthRatio and maxWidthRatio.
                val defaultHeightRatio = if (videoRatio > 1f) 0.7f else 0.6f

                try {
                    // 使用 FloatingWindowManager2 创建小窗
                    val floatingWindow = FloatingWindowManager2.instance.showFloatingWindow(
                        activity = targetActivity,
                        view = floatingPlayerView,
                        aspectRatio = videoRatio,
                        minWidthRatio = defaultWidthRatio,
                        maxWidthRatio = defaultHeightRatio,
                        onCloseClickListener = PlayerProgressSaver,
                        onDetailClickListener = JumpToDetailListAction
                    )

                    // The close and detail buttons are set only when the manager returned a
                    // window. The play/pause button then follows the player, receiving isPlaying
                    // and its negation.
                    if (floatingWindow != null) {
                        // 设置按钮交互
                        floatingWindow.setCloseButtonVisible(true)
                        floatingWindow.setDetailButtonVisible(true)

                        // 监听小窗播放器状态，同步暂停/播放按钮
                        floatingPlayerView.setPlayerControlPanelStateListener(object :
                            PureVideoPlayerView.PlayerControlPanelStateListener {
                            override fun onPlayPauseButtonStateChanged(isPlaying: Boolean) {
                                floatingWindow.setPlayPauseButtonVisible(
                                    isPlaying,
                                    if (isPlaying) false else true
                                )

                            }
                        })
                    }


                    Logger.info(
                        "VideoDetailListNewActivity",
                        "返回时进入小窗播放: ${videoDetail.video_title}, 显示在: ${targetActivity.javaClass.simpleName}"
                    )
                } catch (e: Exception) {
                    // A failure while building the window is only logged; the callers in this
                    // class still finish the activity afterwards.
                    Logger.error(
                        "VideoDetailListNewActivity",
                        "进入小窗播放失败: ${e.message}"
                    )
                }
            }
        }
        // 注意：如果当前没有正在播放的视频，或者当前播放的视频不满足条件，不进入小窗

    }

    /**
     * 设置 ViewPager 的 adapter
     * 只在 adapter 不是 mAdapter 时才设置，避免重复设置导致重新创建所有 Fragment
     */
    private fun attachViewPagerAdapter() {
        val viewPager = viewBinding.vpVideoDetail
        // Posted so the assignment runs after the current message; a finishing or destroyed
        // activity is skipped.
        viewPager.post {
            if (isFinishing || isDestroyed) return@post


            try {
                if (viewPager.adapter!=mAdapter ) {
                    // Clearing first detaches any other adapter before mAdapter is set.
                    viewPager.adapter = null
                    viewPager.adapter = mAdapter
                }
            } catch (e: IllegalStateException) {
                Logger.warn(
                    "VideoDetailListNewActivity",
                    "attachViewPagerAdapter retry: ${e.message}"
                )
                // FragmentManager 状态异常，重试一次
                viewPager.adapter=null
                viewPager.adapter=mAdapter
            }
        }

    }

    /**
     * Flattens shows in the map's iteration order. Each episode copies the show-level fields from
     * its show's detail bean, so every page of a show reads the same title, totals and favorite
     * state.
     */
    fun updateDetailList() {
        // 收集所有剧集数据，并同步短剧信息
        val lstVideoList = ArrayList<VideoDetailBean>()
        mViewModel.getVideoDetailMap().entries.forEach { entry ->
            val datas = entry.value
            val videoDetail = datas.first
            datas.second.forEach { video ->
                video.video_title = videoDetail.video_title
                video.introduce = videoDetail.introduce
                video.video_total = videoDetail.video_total
                video.is_favorites = videoDetail.is_favorites
                video.favorites_count = videoDetail.favorites_count
                video.is_iaa = videoDetail.is_iaa
                video.is_iap = videoDetail.is_iap
                video.wx_registration_number = videoDetail.wx_registration_number
                lstVideoList.add(video)
            }
        }

        // 按配置的间隔插入信息流广告位
        val filteredList = ArrayList<VideoDetailBean>()
        // Feed ad slots go after any episode whose number is a multiple of play_ad_gap, only for
        // user type 0 with is_flow_placement 1, and never after the last item of the whole list.
        // Example: gap 3 with episodes 1–7 gives 1, 2, 3, ad, 4, 5, 6, ad, 7. position counts
        // across all shows, so a show's final episode can still be followed by an ad when another
        // show comes after it.
        var position=0
        lstVideoList.forEach { video ->
            filteredList.add(video)
            if (mViewModel.getUserType() == 0) {
                val sdkConfig = EventCenter.appViewModel.config.value
                if (sdkConfig != null && sdkConfig.is_flow_placement == 1 &&
                    sdkConfig.play_ad_gap > 0 && position < lstVideoList.size - 1) {
                    if (video.episode_no.toInt() % sdkConfig.play_ad_gap == 0) {
                        val bean = VideoDetailBean(isAdv = true)


                        filteredList.add(
                            bean
                        )
                    }
                }
            }

            position++
        }

        // 重新编号 ViewPager 位置
        filteredList.forEachIndexed { index, video ->
            if (!video.isAdv) {
                // In the example above, episode 4 gets 4 and episode 7 gets 8, so selectEpisodeNo
                // and the dialog can address pages directly. Ad beans keep their default value.
                video.viewPagerPosition = index
            }
        }

        mAdapter.setDataList(filteredList)
    }
}
