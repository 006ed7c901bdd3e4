/*
 * Exposes one process-wide SDK object through which a host app configures the short-video module,
 * opens its screens and passes consent switches to ad-network controllers. Setup runs in order:
 * initApplication stores the Application, a fresh ViewModelStore and any flags set beforehand
 * through setFlags, then initVideoSDK records appId, userId, timesTamp and sign. Most setters only
 * write fields on the singleton. Playback, mute, token and home-height changes are pushed into
 * EventCenter.appViewModel, and each push is skipped while BCApplication reports no app view
 * model. Navigation methods give ActivityLauncher a target activity class plus extras, and privacy
 * methods probe the classpath before touching each third-party controller.
 */
package com.ex.videosdk

import android.app.Activity
import android.app.Application
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import app.data.ActivityLauncher
import app.resource.LocaleManager
import app.resource.Logger
import videosdk.global.SdkGlobals
import event.EventCenter
import privacy.BasePrivateController
import privacy.CsjPrivateController
import privacy.KsPrivateController
import privacy.PrivateController
import com.ex.videosdk.base.BCApplication
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.bean.order.GoodsListBean
import com.ex.videosdk.bean.order.PaymentGoodsBean
import com.ex.videosdk.domain.dto.BCVideoSdkConfig
import com.ex.videosdk.domain.dto.BCVideoSdkData
import com.ex.videosdk.domain.qce.open.VideoDetailParams
import com.ex.videosdk.service.impl.RewardVideoAdvImpl
import com.ex.videosdk.service.listener.open.OnApplicationListener
import com.ex.videosdk.service.listener.open.OnCustomAdvListener
import com.ex.videosdk.service.listener.open.OnHomeLifecycleListener
import com.ex.videosdk.service.listener.open.OnRewardVideoAdvListener
import com.ex.videosdk.service.listener.open.OnVideoCallbackListener
import com.ex.videosdk.service.listener.open.OnVideoDetailListLifecycleListener
import com.ex.videosdk.ui.BCHomeFragment
import com.ex.videosdk.ui.BCHomeVideoActivity
import com.ex.videosdk.ui.BCRootFragment
import com.ex.videosdk.ui.PageParamCons
import com.ex.videosdk.ui.activity.TvDetailListActivity
import com.ex.videosdk.ui.activity.VideoDetailListNewActivity
import com.ex.videosdk.ui.activity.VideoSearchActivity
import com.ex.videosdk.ui.floating.FloatingWindowManager2
import com.ex.videosdk.ui.fragment.ChasingFragment
import com.ex.videosdk.ui.fragment.RecommendNewFragment
import com.ex.videosdk.ui.fragment.TvListFragment
import com.ex.videosdk.ui.home.BCNewHomeFragment
import com.ex.videosdk.ui.inAppPurchase.AppInstallChecker
import com.ex.videosdk.util.CrashHandler
import com.zjch.common.util.toJson

/**
 * 视频 SDK 管理核心类
 */
class BCVideoSDK private constructor() {

    // ============================================================================
    // 内部监听器与数据存储
    // ============================================================================
    internal var mGoodsListener: BCStoreGoodsListener? = null
    /**
     * Each setter below overwrites its slot, so only the most recently registered object is kept,
     * and a null slot leaves the matching event with no receiver.
     */
    internal var gVideoCallbackListener: OnVideoCallbackListener? = null
    internal var gOnApplicationListener: OnApplicationListener? = null
    internal var gCustomAdvListener: OnCustomAdvListener? = null
    internal var gOnHomeLifecycleListener: OnHomeLifecycleListener? = null
    internal var gOnVideoDetailListLifecycleListener: OnVideoDetailListLifecycleListener? = null
    internal var paymentCallback: PaymentCallback? = null
    internal var paymentListener: PaymentListener? = null
    /**
     * Set by initApplication or by the five-argument initVideoSDK; logout and the four-argument
     * initVideoSDK throw while it is still null.
     */
    internal var application: Application? = null
    
    // 配置项存储
    internal var mCustomCoverPlaceholder: Int? = null
    internal var mDebug: Int = 0
    /**
     * Copied in by initVideoSDK and empty or zero until then; only the overload that receives an
     * Application fills packageName.
     */
    internal var appId: String = ""
    internal var packageName: String = ""
    internal var userId: String = ""
    internal var timesTamp: Long = 0
    internal var sign: String = ""
    internal var mIsFullScreen: Boolean = false
    internal var mIsHiddenMeSettingBtn = false
    internal var mIsHiddenMeVipBtn = false
    internal var mCustomUserNickname: String? = null
    internal var mCustomUserAvater: String? = null
    internal var mCustomToPaymentBtnTitle: String? = null
    internal var mCustomToWatchAdBtnTitle: String? = null
    internal var mAdvStrategy = 1
    /**
     * Read once, inside initApplication, so setFlags only affects initialisation when it is called
     * before that.
     */
    internal var mFlags: Int = 0
    /**
     * Nullable layout overrides stay null until their setters run, and those setters store any
     * value, null included, without a range check.
     */
    internal var mStatusBarHeight: Int? = null
    internal var mOffsetYForVideoList: Int? = null
    /**
     * Starts at 1.25 and is replaced as-is by setDetailVideoDefaultRate, with no range check.
     */
    internal var mDetailVideoDefaultRate: Float = 1.25f
    internal var mHomeHeight: Int? = null
    internal var mVideoSdkConfig = BCVideoSdkConfig()
    internal var mVideoSdkData = BCVideoSdkData()
    /** 是否显示banner广告关闭按钮，默认true显示 */
    internal var mShowBannerAdCloseBtn = true
    /** 是否开启支付解锁功能，默认true */
    internal var mEnablePaymentUnlock = true

    // ==============================================================================
    // 核心 API 区 (Core API Region)
    // ==============================================================================
    
    /** 视频状态控制 */
    fun startVideo() {
        // Publishes 0 on videoIsStop, and stopVideo publishes 1; before an app view model exists,
        // both calls do nothing.
        if (BCApplication.hasAppViewModel()) EventCenter.appViewModel.videoIsStop.value = 0
    }

    fun stopVideo() {
        if (BCApplication.hasAppViewModel()) EventCenter.appViewModel.videoIsStop.value = 1
    }

    /** 核心初始化 */
    fun initApplication(application: Application) {
        // The Application must be stored before the four-argument initVideoSDK runs, because that
        // overload throws without it.
        this.application = application
        BCApplication.instance = application
        // Each call installs a new ViewModelStore, so a second initApplication drops the reference
        // to the store created by the first.
        BCApplication.mAppViewModelStore = ViewModelStore()
        CrashHandler.installIfNeeded()
        // Uses mFlags as it stands now; a later setFlags only changes the field and does not reach
        // initWithFlags again.
        BCApplication.initWithFlags(mFlags)
    }

    /**
     * SDK 初始化入口
     */
    fun initVideoSDK(application: Application, appId: String, userId: String, timesTamp: Long, sign: String) {
        // Unlike the four-argument overload, this one needs no earlier initApplication and also
        // records the package name, but it neither creates the ViewModelStore nor calls
        // BCApplication.initWithFlags.
        this.application = application
        this.appId = appId
        this.packageName = application.packageName
        this.userId = userId
        this.timesTamp = timesTamp
        this.sign = sign
        SdkGlobals.version = "1.3.6"
    }

    /**
     * SDK 初始化入口，需先调用 [initApplication] 或传入 application 的重载
     */
    @Throws(Exception::class)
    fun initVideoSDK(appId: String, userId: String, timesTamp: Long, sign: String) {
        // Throws unless initApplication or the five-argument overload has already stored an
        // application.
        if (application == null) throw Exception("请先初始application")
        // Fields are overwritten in place; packageName keeps its earlier value, which is empty
        // when only initApplication ran before.
        this.appId = appId
        this.userId = userId
        this.timesTamp = timesTamp
        this.sign = sign
        SdkGlobals.version = "1.3.6"
    }

    /** 退出登录：清空 token */
    @Throws(Exception::class)
    fun logout() {
        if (application == null) throw Exception("请先初始application")
        // Writing an empty token is the whole logout; with no app view model the call returns
        // without changing anything.
        if (BCApplication.hasAppViewModel()) EventCenter.appViewModel.token.value = ""
    }

    // ==============================================================================
    // UI 与视图控制 (UI Controls)
    // ==============================================================================
    val version: String get() = "1.3.6"

    fun setIsFullScreen(isFullScreen: Boolean) { mIsFullScreen = isFullScreen }

    val isFullScreen: Boolean get() = mIsFullScreen

    fun setMuted(muted: Boolean) {
        if (BCApplication.hasAppViewModel()) EventCenter.appViewModel.videoIsMuted.value = muted
    }

    /**
     * Gives true only when the stored value is exactly true; a null value or a missing view model
     * both give false.
     */
    fun isMuted(): Boolean = if (BCApplication.hasAppViewModel()) EventCenter.appViewModel.videoIsMuted.value == true else false
    
    fun setDetailVideoDefaultRate(rate: Float) { mDetailVideoDefaultRate = rate }
    
    fun getLanguage(): Float = mDetailVideoDefaultRate

    // ==============================================================================
    // 导航与 Fragment 获取 (Navigation)
    // ==============================================================================
    fun jumpVideoDetailList(activity: FragmentActivity, videoInfo: VideoDetailParams) {
        // The VideoDetailParams object is sent as a JSON string under the VideoId extra; the
        // FragmentActivity and Activity overloads differ only in receiver type.
        ActivityLauncher.start(activity, VideoDetailListNewActivity::class, "VideoId" to videoInfo.toJson())
    }

    fun jumpVideoDetailList(activity: Activity, videoInfo: VideoDetailParams) {
        ActivityLauncher.start(activity, VideoDetailListNewActivity::class, "VideoId" to videoInfo.toJson())
    }

    /**
     * Only the fragment overload adds an isFromRecommend extra, which is false unless the caller
     * passes true.
     */
    fun jumpVideoDetailList(fragment: Fragment, videoInfo: VideoDetailParams, isFromRecommend: Boolean = false) {
        ActivityLauncher.start(fragment, VideoDetailListNewActivity::class, "VideoId" to videoInfo.toJson(), "isFromRecommend" to isFromRecommend)
    }

    /**
     * Tab defaults differ between builders, 2 for BCHomeFragment and 0 for BCRootFragment, while
     * the recommend, menu and chasing fragments always get 1 as their first argument.
     */
    fun getBCHomeFragment(defaultSelectTab: Int = 2, topOffset: Int? = null): BCHomeFragment =
        BCHomeFragment.newInstance(defaultSelectTab, topOffset)

    fun getRecommendFragment(topOffset: Int? = null, showTopBar: Boolean = false): RecommendNewFragment =
        RecommendNewFragment.newInstance(1, topOffset, showTopBar)

    fun getVideoMenuFragment(topOffset: Int? = null): TvListFragment =
        TvListFragment.newInstance(1, topOffset)

    fun getChasingFragment(topOffset: Int? = null, showTopBar: Boolean = false): ChasingFragment =
        ChasingFragment.newInstance(1, topOffset, showTopBar)

    fun getNewHomeFragment(topOffset: Int? = null): BCNewHomeFragment =
        BCNewHomeFragment.newInstance(topOffset)

    fun getBCRootFragment(defaultSelectTab: Int = 0, topOffset: Int? = null): BCRootFragment =
        BCRootFragment.newInstance(defaultSelectTab, topOffset)

    /**
     * Sends only the integer menuId extra; the three overloads differ only in whether an Activity,
     * FragmentActivity or Fragment starts the screen.
     */
    fun jumpTvDetailList(activity: FragmentActivity, menuId: Int) {
        ActivityLauncher.start(activity, TvDetailListActivity::class, "menuId" to menuId)
    }

    fun jumpTvDetailList(activity: Activity, menuId: Int) {
        ActivityLauncher.start(activity, TvDetailListActivity::class, "menuId" to menuId)
    }

    fun jumpTvDetailList(fragment: Fragment, menuId: Int) {
        ActivityLauncher.start(fragment, TvDetailListActivity::class, "menuId" to menuId)
    }

    /**
     * The tab is checked before launching: null passes, otherwise only 0, 1 or 2 are accepted, so
     * 3 or -1 throws and nothing is started.
     */
    @Throws(Exception::class)
    fun jumpHomeVideoActivity(activity: FragmentActivity, defaultSelectTab: Int? = null, isNewStyle: Boolean = true) {
        if (defaultSelectTab != null && (defaultSelectTab < 0 || defaultSelectTab > 2)) throw Exception("defaultSelectTab 只允许在0-2之间")
        // With no tab given, the default depends on the style: isNewStyle true sends
        // defaultSelectTab 0 and false sends 2, and isNewHome always carries the style flag.
        ActivityLauncher.start(activity, BCHomeVideoActivity::class, "defaultSelectTab" to (defaultSelectTab ?: if (isNewStyle) 0 else 2), "isNewHome" to isNewStyle)
    }

    fun jumpHomeVideoActivity(activity: Activity, defaultSelectTab: Int? = null, isNewStyle: Boolean = true) {
        if (defaultSelectTab != null && (defaultSelectTab < 0 || defaultSelectTab > 2)) throw Exception("defaultSelectTab 只允许在0-2之间")
        ActivityLauncher.start(activity, BCHomeVideoActivity::class, "defaultSelectTab" to (defaultSelectTab ?: if (isNewStyle) 0 else 2), "isNewHome" to isNewStyle)
    }

    /**
     * Checks the same 0 to 2 range but sends no isNewHome extra.
     */
    @Throws(Exception::class)
    fun jumpHomeVideoActivity(activity: FragmentActivity, defaultSelectTab: Int) {
        if (defaultSelectTab < 0 || defaultSelectTab > 2) throw Exception("defaultSelectTab 只允许在0-2之间")
        ActivityLauncher.start(activity, BCHomeVideoActivity::class, "defaultSelectTab" to defaultSelectTab)
    }

    /**
     * A call with only an activity resolves to this overload rather than the one with defaults, so
     * the home screen starts with no extras.
     */
    fun jumpHomeVideoActivity(activity: Activity) {
        ActivityLauncher.start(activity, BCHomeVideoActivity::class)
    }

    @Throws(Exception::class)
    fun jumpHomeVideoActivity(fragment: Fragment, defaultSelectTab: Int? = null, isNewStyle: Boolean = true) {
        if (defaultSelectTab != null && (defaultSelectTab < 0 || defaultSelectTab > 2)) throw Exception("defaultSelectTab 只允许在0-2之间")
        ActivityLauncher.start(fragment, BCHomeVideoActivity::class, "defaultSelectTab" to (defaultSelectTab ?: if (isNewStyle) 0 else 2), "isNewHome" to isNewStyle)
    }

    fun jumpHomeVideoActivity(fragment: Fragment) {
        ActivityLauncher.start(fragment, BCHomeVideoActivity::class)
    }

    fun jumpVideoDetail(activity: FragmentActivity, videoId: Int) {
        // The bare id is wrapped in a VideoDetailBean with only video_id set, so the detail screen
        // still gets a JSON object under VideoId.
        ActivityLauncher.start(activity, VideoDetailListNewActivity::class, "VideoId" to VideoDetailBean(video_id = videoId).toJson())
    }

    fun jumpVideoDetail(activity: Activity, videoId: Int) {
        ActivityLauncher.start(activity, VideoDetailListNewActivity::class, "VideoId" to VideoDetailBean(video_id = videoId).toJson())
    }

    fun jumpVideoDetail(fragment: Fragment, videoId: Int, isFromRecommend: Boolean = false) {
        ActivityLauncher.start(fragment, VideoDetailListNewActivity::class, "VideoId" to VideoDetailBean(video_id = videoId).toJson(), "isFromRecommend" to isFromRecommend)
    }

    fun jumpSearchActivity(activity: Activity) {
        ActivityLauncher.start(activity, VideoSearchActivity::class)
    }

    /**
     * Only this overload sends topOffset; the one-argument version starts the search screen with
     * no extras.
     */
    fun jumpSearchActivity(activity: Activity, topOffset: Int) {
        ActivityLauncher.start(activity, VideoSearchActivity::class, "topOffset" to topOffset)
    }

    // ==============================================================================
    // 广告与回调监听 (Listeners)
    // ==============================================================================
    fun setCustomAdvListener(listener: OnCustomAdvListener) { gCustomAdvListener = listener }
    
    fun getCustomAdvListener() = gCustomAdvListener

    fun setOnHomeLifecycleListener(listener: OnHomeLifecycleListener) { gOnHomeLifecycleListener = listener }

    fun setOnVideoDetailListLifecycleListener(listener: OnVideoDetailListLifecycleListener) { gOnVideoDetailListLifecycleListener = listener }

    // ==============================================================================
    // 第三方推广与数据 API (Third-Party Integration)
    // ==============================================================================
    fun startRewardVideo(activity: Activity, videoId: Int, extra: String, onRewardVideoAdvListener: OnRewardVideoAdvListener): Boolean {
        // Returns true once the request is handed to the reward service; the result does not say
        // whether an ad was shown or a reward earned.
        if (BCApplication.hasGApiViewModel()) {
            // Locking on mVideoSdkData makes the create-if-missing check, the listener swap and
            // the show call one step, so concurrent callers cannot build two services or mix up
            // listeners.
            synchronized(mVideoSdkData) {
                // The service is created on first use and reused after that; each call replaces
                // its listener, so only the latest caller's listener stays attached.
                if (mVideoSdkData.openRewardVideoAdvService == null) mVideoSdkData.openRewardVideoAdvService = RewardVideoAdvImpl()
                mVideoSdkData.openRewardVideoAdvService.setRewardVideoListener(onRewardVideoAdvListener)
                mVideoSdkData.openRewardVideoAdvService.showRewardVideo(activity, videoId, extra)
            }
            return true
        } else {
            // No service is created and nothing is shown here; the caller learns this only from
            // the false result.
            Logger.warn("api未启用，或application未初始化")
            return false
        }
    }

    /**
     * Passes the order number to paymentCallback when one is set; with none set, this and
     * paymentCancel do nothing.
     */
    fun paymentSuccessVerify(orderSn: String) { paymentCallback?.doPaymentSuccess(orderSn) }

    fun paymentCancel() { paymentCallback?.doCancelPayment() }

    fun showInAppPurchase(activity: Activity, videoId: Int? = null, episodeNo: String? = null, resultCallback: ((Boolean) -> Unit)? = null) {
        // The Boolean callback is wrapped to accept any result and gets true only when that result
        // is exactly true, so null or any other value becomes false; a null callback is passed on
        // as null.
        AppInstallChecker.pay(activity, videoId, episodeNo, resultCallback?.let { cb -> { result: Any? -> cb(result == true) } })
    }

    fun setLanguage(language: Int) { LocaleManager.getInstance().setLanguage(language) }

    /** Saves the user's video preference (0 all, 1 male, 2 female); onError gets code and message. */
    fun setVideoAttributeSex(sex: Int, onSuccess: () -> Unit, onError: (Int, String) -> Unit) =
        com.ex.videosdk.ui.me.VideoAttributeSexUpdater.update(sex, onSuccess, onError)

    // ==============================================================================
    // 属性与配置设定 (Settings)
    // ==============================================================================
    val videoCallbackListener get() = gVideoCallbackListener

    /**
     * Unlike the other listener setters, this one accepts null, which clears the slot.
     */
    fun setVideoCallbackListener(videoCallbackListener: OnVideoCallbackListener?) { gVideoCallbackListener = videoCallbackListener }
    
    fun setOnApplicationListener(listener: OnApplicationListener) { gOnApplicationListener = listener }

    fun getAdvStrategy(): Int = mAdvStrategy
    
    fun setAdvStrategy(advStrategy: Int) { mAdvStrategy = advStrategy }

    /**
     * Both this and isUseSystemFloatingWindow delegate to FloatingWindowManager2, which holds the
     * flag; nothing is cached here.
     */
    fun setUseSystemFloatingWindow(useSystem: Boolean) { FloatingWindowManager2.setUseSystemWindow(useSystem) }

    fun isUseSystemFloatingWindow(): Boolean = FloatingWindowManager2.isUsingSystemWindow()

    fun setGoodsListener(listener: BCStoreGoodsListener) { mGoodsListener = listener }

    fun setPaymentCallback(listener: PaymentListener) { paymentListener = listener }

    fun setFlags(flags: Int) { this.mFlags = flags }

    fun setStatusBarHeight(height: Int?) { mStatusBarHeight = height }

    fun setOffsetYForVideoList(offsetY: Int?) { mOffsetYForVideoList = offsetY }

    fun setPlayerCoverPlaceholder(resourceId: Int?) { mCustomCoverPlaceholder = resourceId }

    fun setHomeHeight(height: Int?) {
        mHomeHeight = height
        // The height is always stored but only published when non-negative: null and -1 stay
        // local, while 0 or 120 reach homeHeadHeight if the app view model exists.
        if (height != null && height >= 0 && BCApplication.hasAppViewModel()) EventCenter.appViewModel.homeHeadHeight.value = mHomeHeight
    }

    fun setHomeCurrentFragment(homeCurrentFragment: PageParamCons.FragmentName) {
        if (BCApplication.hasAppViewModel()) EventCenter.appViewModel.homeCurrentFragment = homeCurrentFragment
    }

    fun setCustomUserNickname(nickname: String?) { this.mCustomUserNickname = nickname }

    fun setCustomUserAvater(avatar: String?) { this.mCustomUserAvater = avatar }

    fun setCustomToPaymentBtnTitle(title: String) { this.mCustomToPaymentBtnTitle = title }

    /**
     * Share text and image are stored in mVideoSdkConfig, not in fields of this class.
     */
    fun setVideoShareText(text: String) { this.mVideoSdkConfig.videoShareText = text }

    fun setVideoShareImg(img: Int) { this.mVideoSdkConfig.videoShareImg = img }

    fun setCustomToWatchAdBtnTitle(title: String) { this.mCustomToWatchAdBtnTitle = title }

    /**
     * Written to SdkGlobals, which changes the process-wide value rather than state on this
     * object.
     */
    fun setEnvType(envType: Int) { SdkGlobals.envType = envType }

    /** 是否显示banner广告关闭按钮，默认true */
    fun setShowBannerAdCloseBtn(show: Boolean) { this.mShowBannerAdCloseBtn = show }

    /** 是否开启支付解锁功能，默认true */
    fun enablePaymentUnlock(enable: Boolean) { this.mEnablePaymentUnlock = enable }

    /** 是否隐藏用户设置按钮 */
    fun setMeSettingBtnHidden(isHidden: Boolean) { this.mIsHiddenMeSettingBtn = isHidden }

    /** 是否隐藏VIP按钮 */
    fun setMeVipBtnHidden(isHidden: Boolean) { this.mIsHiddenMeVipBtn = isHidden }

    /** 设置调试模式 */
    fun setDebug(debug: Int) { this.mDebug = debug }

    // ==============================================================================
    // 内部回调接口 (Callbacks)
    // ==============================================================================
    interface BCStoreGoodsListener {
        /**
         * Host goods hook stored by setGoodsListener; storeGoodsHandler returns a list, so an
         * implementation can pass the input back unchanged, filtered or reordered.
         */
        fun useCustomGoodsUI(): Boolean
        fun showCustomGoodsUI(activity: Activity, goodsList: List<GoodsListBean>, selectGoodsCallback: (goodsId: GoodsListBean) -> Unit, dismissCallback: () -> Unit)
        fun storeGoodsHandler(source: Int, goodsList: List<GoodsListBean>): List<GoodsListBean>
    }

    interface PaymentCallback {
        /**
         * orderSn is nullable here, although paymentSuccessVerify always passes a non-null string.
         */
        fun doPaymentSuccess(orderSn: String?)
        fun doCancelPayment()
    }

    interface PaymentListener {
        fun doPayment(orderNo: String, goodsInfo: PaymentGoodsBean, activity: Activity)
    }

    // ==============================================================================
    // 单例模式 (Singleton)
    // ==============================================================================
    companion object {
        /**
         * Built on first access under a lock, so concurrent first calls share one object, and the
         * private constructor makes it the only instance. The function below is renamed on the JVM
         * because this property's getter already uses the name getInstance there.
         */
        val instance: BCVideoSDK by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BCVideoSDK() }

        /** The same instance, for Kotlin callers that write getInstance(). */
        @JvmName("sdkInstance")
        fun getInstance(): BCVideoSDK = instance
    }


    /**
     * PrivateController and BasePrivateController always get the flag, and the Csj and Ks
     * controllers get it only when their SDK class loads. This is the only privacy method that
     * logs a missing class; the others skip silently.
     */
    fun enableReadPrivacyInfo(enable: Boolean) {
        PrivateController.enableCollectPrivateInfo(enable)

        if (hasCsjCustomController()) {
            CsjPrivateController.enableCollectPrivateInfo(enable)
        } else
        {
            Logger.warn("TTCustomController class not found, skip CsjPrivateController.enableCollectPrivateInfo")
        }
        if (hasKsCustomController()) {
            KsPrivateController.enableCollectPrivateInfo(enable)

        } else
        {
            Logger.warn("KsCustomController class not found, skip KsPrivateController.enableCollectPrivateInfo")
        }
        BasePrivateController.enableCollectPrivateInfo(enable)

    }


    /**
     * Same four targets as enableReadPrivacyInfo, without warnings when a class is absent.
     */
    fun enableReadInstalledPackages(enable: Boolean) {
        PrivateController.enableReadInstalledPackages(enable)

        if (hasCsjCustomController()) {
            CsjPrivateController.enableReadInstalledPackages(enable)
        }
        if (hasKsCustomController()) {

            KsPrivateController.enableReadInstalledPackages(enable)


        }
        BasePrivateController.enableReadInstalledPackages(enable)

    }

    /**
     * Reaches only the Csj and Ks controllers, so when neither class loads, the call changes
     * nothing.
     */
    fun enableUseStoragePermission(enable: Boolean) {
        if (hasCsjCustomController()) {
            CsjPrivateController.enableUseStoragePermission(enable)

        }
        if (hasKsCustomController()) {
            KsPrivateController.enableUseStoragePermission(enable)

        }

    }
    /**
     * Updates all four controllers, the third-party ones only when their classes load.
     */
    fun enableReadLocation(enable: Boolean) {
        PrivateController.enableReadLocation(enable)

        if (hasCsjCustomController()) {
            CsjPrivateController.enableReadLocation(enable)

        }
        if (hasKsCustomController()) {
            KsPrivateController.enableReadLocation(enable)

        }

        BasePrivateController.enableReadLocation(enable)
        }

    /**
     * PrivateController is not called here; BasePrivateController is always updated.
     */
    fun enableUsePhoneState(enable: Boolean) {

        if (hasCsjCustomController()) {
            CsjPrivateController.enableUsePhoneState(enable)
        }
        if (hasKsCustomController()) {
            KsPrivateController.enableUsePhoneState(enable)
        }
        BasePrivateController.enableUsePhoneState(enable)

        }
    /**
     * As with storage permission, only the Csj and Ks controllers are reached.
     */
    fun enableUseOaid(enable: Boolean){

        if (hasCsjCustomController()) {
            CsjPrivateController.enableUseOaid(enable)
        }
        if (hasKsCustomController()) {
            KsPrivateController.enableUseOaid(enable)
        }

        }
    /**
     * Only the third-party controllers are updated here.
     */
    fun enableUseNetworkState(enable: Boolean) {

        if (hasCsjCustomController()) {
            CsjPrivateController.enableUseNetworkState(enable)
        }
        if (hasKsCustomController()) {
            KsPrivateController.enableUseNetworkState(enable)
        }

    }
    fun enablePersonalizedAds(enable: Boolean) {
        PrivateController.enablePersonalizedAds(enable)

        if (hasCsjCustomController()) {
            CsjPrivateController.enablePersonalizedAds(enable)
        }
        if (hasKsCustomController()) {
            KsPrivateController.enablePersonalizedAds(enable)

        }
        BasePrivateController.enablePersonalizedAds(enable)

    }
    /**
     * Goes to PrivateController, the Csj controller and BasePrivateController; the Ks controller
     * is not called.
     */
    fun enableUseAndroidId(enable: Boolean) {
        PrivateController.enableUseAndroidId(enable)

        if (hasCsjCustomController()) {
            CsjPrivateController.enableUseAndroidId(enable)
        }
        BasePrivateController.enableUseAndroidId(enable)

        }

    /**
     * Only the Ks controller is updated, and only when its class loads.
     */
    fun enableUseMacAddress(enable: Boolean) {

        if (hasKsCustomController()) {
            KsPrivateController.enableUseMacAddress(enable)

        }

    }
    /**
     * Class.forName loads and initialises the class on success, and catching Throwable turns a
     * missing class or a linkage error into false. The lookup runs on every call and is not
     * cached.
     */
    private fun hasCsjCustomController(): Boolean {
        return try {
            Class.forName("com.bytedance.sdk.openadsdk.TTCustomController")
            true
        } catch (_: Throwable) {
            false
        }
    }
    /**
     * Same probe, for the KsCustomController class.
     */
    private fun hasKsCustomController(): Boolean {
        return try {
            Class.forName("com.kwad.sdk.api.KsCustomController")
            true
        } catch (_: Throwable) {
            false
        }
    }
    /**
     * Returns the id stored by initVideoSDK, or an empty string before either overload runs.
     */
    fun getUserId(): String {
        return userId
    }

}
