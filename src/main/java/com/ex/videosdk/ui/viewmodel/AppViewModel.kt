/*
 * Holds app-wide state for the video SDK and runs the network calls that fill it: login token, SDK
 * config, membership type, video selection and playback signals. loginSDK sends app and device
 * identity, stores the returned token, then starts getUserInfo and getSDKConfig. The loaded config
 * later gates player setup through initAppObserver, which sets the player licence and marks
 * isTxVideoInit once it loads. Several methods read and write through the appViewModel held by
 * EventCenter rather than through this, so their state lands on that instance. Unlock state and
 * play records are kept only in in-memory maps.
 */
package com.ex.videosdk.ui.viewmodel

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import api.ApiCallHelper
import livedata.ChangeEvent
import event.EventCenter.appViewModel
import event.EventCenter.eventViewModel
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.viewmodel.BaseViewModel
import com.ex.videosdk.bean.SDKConfig
import com.ex.videosdk.bean.TokenBean
import com.ex.videosdk.bean.UserInfoBean
import com.ex.videosdk.ext.request
import com.ex.videosdk.ext.util.getResourcesString
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.ex.videosdk.ui.PageParamCons
import com.tencent.rtmp.TXLiveBase
import com.tencent.rtmp.TXLiveBaseListener
import com.zjch.common.network.base.AppException
import java.io.File
import java.util.Date
import videosdk.api.ServiceProvider
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import com.ex.videosdk.ext.util.showToast

class AppViewModel : BaseViewModel() {
    //是否在目标fragment上
    var homeCurrentFragment: PageParamCons.FragmentName? = null
        set(value) {
            // Each assignment posts true on rootTabChangeEvent, even when the value is null or
            // unchanged; the posted value carries nothing but the fact of a change.
            field = value
            //改变root 的ui
            eventViewModel.rootTabChangeEvent.postValue(true)
        }

    //主页面Viewpager是否允许滚动
    var isDisableScroll = false

    /**
     * Set to true only inside onLicenceLoaded when the result code is 0; initAppObserver checks it
     * to skip a second setup and call success at once.
     */
    var isTxVideoInit = false

    //登录的token
    var token = ChangeEvent<String>()
    var config = ChangeEvent<SDKConfig>()
    var userType = ChangeEvent<Int>()//用户类型
    val liveDataUserInfo = MutableLiveData<UserInfoBean>() //用户信息
    var homeHeadHeight = ChangeEvent<Int>()   //首页头部高度
    val selectVideoDetail = ChangeEvent<com.ex.videosdk.bean.VideoDetailBean>()//选择的视频
    val selectRecommendVideoDetail = ChangeEvent<com.ex.videosdk.bean.VideoDetailBean>() //选择的推荐视频
    val videoIsStop = ChangeEvent<Int>() //全局 视频是否继续播放 专门停止正在播放视频用
    val videoIsMuted = ChangeEvent<Boolean>() //全局 视频是否静音
    /**
     * Keyed by videoId; each inner map is keyed by episode number as a string, and
     * checkEpisodeLocalIsUnLock treats the key "-1" as unlocking every episode of that video.
     */
    val unlockedVideoMap = mutableMapOf<Int, MutableMap<String, Int>>()

    //视频状态发生变化
    var videoStatusChangeEvent = ChangeEvent<Int>()

    //定义存储每个用户的播放记录的 Map
    //key是userId，value是videoId到剧集号的Map
    val playRecordMap = mutableMapOf<String, MutableMap<String, Int>>()

    //检测当前短剧的剧集 是否已经解锁 userType = 0没有开通会员  userType=1  是开通会员的,单独处理
    fun checkEpisodeLocalIsUnLock(userType: Int, videoId: Int, episodeNo: String): Boolean {
        // Any userType other than 0 returns true with no lookup. For a non-member, if video 5 has
        // inner keys {"3"}, episode "3" is unlocked and "4" is not; adding "-1" unlocks both. The
        // lookup uses appViewModel.unlockedVideoMap from EventCenter.
        if (userType == 0) {
            //----没开通会员
            if (appViewModel.unlockedVideoMap.containsKey(videoId)) {
                //播放的短剧视频选择的剧集解锁了
                if (appViewModel.unlockedVideoMap[videoId]!!.containsKey(episodeNo)) {
                    return true
                }
                if (appViewModel.unlockedVideoMap[videoId]!!.containsKey("-1")) {
                    return true
                }
            }
            return false
        } else {
            return true
        }
    }

    fun changeVideoStatus() {
        // Works as a counter: the first call sets 1 and later calls add 1, so every call produces
        // a value different from the last.
        if (appViewModel.videoStatusChangeEvent.value == null) {
            appViewModel.videoStatusChangeEvent.value = 1
        } else {
            appViewModel.videoStatusChangeEvent.value = appViewModel.videoStatusChangeEvent.value!! + 1
        }
    }

    //获取播放记录
    fun getPlayRecord(userId: String, videoId: String): Int {
        if (!playRecordMap.containsKey(userId)) {
            playRecordMap[userId] = mutableMapOf()
        }
        // For an unseen user this creates an empty record map as a side effect. A video with no
        // record reads as episode 1.
        return playRecordMap[userId]!![videoId] ?: 1
    }

    //更新播放记录
    fun updatePlayRecord(userId: String, videoId: String, episodeNo: Int) {
        if (!playRecordMap.containsKey(userId)) {
            playRecordMap[userId] = mutableMapOf()
        }
        // Records only move forward. With 4 stored, updating to 3 keeps 4 and updating to 6 stores
        // 6. With no record the baseline is 1, so episodeNo 1 or lower is never written.
        val currentPlayCount = playRecordMap[userId]!![videoId] ?: 1
        if (episodeNo > currentPlayCount) {
            playRecordMap[userId]!![videoId] = episodeNo
        }
    }

    //初始化TXLive
    private fun initTXLive(viewModel: AppViewModel, success: () -> Unit, context: Context) {
        // Needs config.value to be non-null, because the !! throws otherwise; initAppObserver
        // calls this only once config holds a value.
        TXLiveBase.getInstance().setLicence(BCVideoSDK.instance.application, viewModel.config.value!!.license_url, viewModel.config.value!!.license_key)
        //根据 SDK 标志位设置日志级别
        if ((BCVideoSDK.instance.mFlags and 0x80) == 0x80) {
            TXLiveBase.setLogLevel(1)  //打印全部日志
        } else if ((BCVideoSDK.instance.mFlags and 0x100) == 0x100) {
            TXLiveBase.setLogLevel(2)   //打印INFO 以及以上日志
        } else {
            TXLiveBase.setLogLevel(6)	 //不开启日志打印
        }
        TXLiveBase.setListener(object : TXLiveBaseListener() {
            override fun onUpdateNetworkTime(p0: Int, p1: String) {
                // Any non-zero result from the network-time sync starts another sync.
                if (p0 != 0) {
                    TXLiveBase.updateNetworkTime()
                }
            }

            override fun onLicenceLoaded(p0: Int, p1: String) {
                Log.i("VideoPlayer", "onLicenceLoaded: $p0:$p1")
                // Code 0 marks the player ready and runs success. Any other code is only logged,
                // so success is not called and isTxVideoInit stays false.
                if (p0 == 0) {
                    viewModel.isTxVideoInit = true
                    success.invoke()
                } else {
                    Log.e(
                        "VideoPlayer",
                        context.getResourcesString(R.string.player_initialization_failed) + "： $p0:$p1"
                    )
                }
            }

            override fun onLog(p0: Int, p1: String, p2: String) {
            }
        })
        // The first sync starts after the listener is registered, so its result reaches
        // onUpdateNetworkTime.
        TXLiveBase.updateNetworkTime()
    }

    fun initConfig(sdKConfig: SDKConfig) {
        // Indexes mediums by ad_platform. A later medium with the same platform replaces an
        // earlier one, and a null list leaves the map unchanged.
        sdKConfig.mediums?.forEach {
            sdKConfig.mediumAdPlatformMap[it.ad_platform] = it
        }
    }

    /**
     * 登陆SDK
     */
    fun loginSDK(callback: OnApiCallbackListener<TokenBean>,) {
        val params: MutableMap<String, String> = mutableMapOf()
        params["app_id"] = BCVideoSDK.instance.appId
        params["package_name"] = BCVideoSDK.instance.packageName
        params["timestamp"] = BCVideoSDK.instance.timesTamp.toString()
        params["sign"] = BCVideoSDK.instance.sign
        params["user_id"] = BCVideoSDK.instance.userId
        params["os"] = "1"
        params["model"] = Build.MODEL
        params["manufacturer"] = Build.MANUFACTURER
        params["product"] = Build.PRODUCT

        request(
            { ServiceProvider.service.login(params.toJson()) },
            { response ->
                token.value = response.token
                // The token is stored first. Then the user-info and config requests both start
                // without waiting for each other, and the caller is notified before either
                // finishes.
                getUserInfo()
                getSDKConfig(response.token)
                callback.onSuccess(response)
            },
            {
                it.message?.let { message -> message.showToast() }
                callback.onError(it)
            },
            false,
            false
        )
    }

    //获取推广等配置信息
    fun getSDKConfig(
        accessToken: String?, listener: OnApiCallbackListener<SDKConfig>? = null
    ) {
        ApiCallHelper.execute(object : OnApiCallbackListener<String> {
            override fun onSuccess(data: String) {
                // The config request is sent only after ApiCallHelper.execute reports success. Its
                // data string is ignored, and the params come from createParams with the given
                // token.
                val param: MutableMap<String, Any> = createParams(accessToken)
                this@AppViewModel.request({
                    ServiceProvider.service.getSdkConfig(param.toJson())
                }, {
                    // Config is stored and its mediums indexed before the listener runs, so a
                    // listener already sees mediumAdPlatformMap filled. Storing it also fires any
                    // config observer set up by initAppObserver.
                    appViewModel.config.value = it
                    appViewModel.initConfig(it)
                    listener?.onSuccess(it)
                }, {
                    it.message?.let { message -> message.showToast() }
                    listener?.onError(it)
                }, false, true)
            }

            // If the helper fails, the config request is never sent and the listener gets
            // onError.
            override fun onError(e: AppException) {
                listener?.onError(e)
            }
        })
    }

    /**
     * 用户可用信息
     */
    fun getUserInfo() {
        ApiCallHelper.execute(object : OnApiCallbackListener<String> {
            override fun onSuccess(data: String) {
                val param: MutableMap<String, Any> = createParams()
                this@AppViewModel.request({
                    ServiceProvider.service.getUserInfo(param.toJson())
                }, {
                    liveDataUserInfo.value = it
                    //判断是否开通会员
                    if (it.expire_time > (Date().time / 1000)) {
                        appViewModel.userType.postValue(1)
                    } else {
                        appViewModel.userType.postValue(0)
                    }
                }, {

                }, false, false)

            }

            // Failures of the helper and of the user-info request are both ignored, so userType
            // keeps its previous value.
            override fun onError(e: AppException) {

            }
        })
    }

    fun uploadPhoto(
         imagePath: String,
         onSuccess: (String) -> Unit,
         onError: (String) -> Unit
     ) {
         val file = File(imagePath)
         val param = createParams()
         // The token comes from createParams and falls back to an empty string when that map has
         // no token entry.
         val token = param["token"]?.toString() ?: ""
         val requestBody: RequestBody = RequestBody.create(MediaType.parse("image/*"), file)
         val filePart: MultipartBody.Part = MultipartBody.Part.createFormData("file", file.name, requestBody)
         request(
             { ServiceProvider.service.uploadFile(token, filePart) },
             { data ->
                 onSuccess(data)
             },
             { error ->
                error.errorMsg.showToast()
                 // The error text is both shown as a toast and passed to onError.
                 onError(error.errorMsg)
             },
             false,
             false
         )
     }

    fun initAppObserver(
        viewLifecycleOwner: LifecycleOwner,
        context: Context,
        success: () -> Unit
    ) {
        // A licence that has already loaded short-circuits to success without touching the player
        // again.
        if (isTxVideoInit) {
            success()
            return
        }
        if (config.value != null) {//立即初始化
            this@AppViewModel.initTXLive(this@AppViewModel, success, context)
        } else {//监听等待
            // The observer runs setup on each new config value until a licence load succeeds, and
            // after that it only calls success. It is tied to viewLifecycleOwner and not removed
            // here, so every later config change calls success again.
            config.observe(viewLifecycleOwner) {
                if (isTxVideoInit) {
                    success()
                    return@observe
                }
                this@AppViewModel.initTXLive(this@AppViewModel, success, context)
            }
        }
    }
}
