/*
 * Rotates full-screen ad requests across the platform types listed in the config's
 * motivation_ad_type, skipping any type other than 3, 1 or 6, and passes each request to a loader
 * kept per type. setConfig must run first. It stores the config and play mode and empties the
 * loader cache, and without it loadAd returns at once. loadAd wraps the caller's listener in
 * ReportingCallback, so failures are reported before they are passed on.
 */
package com.ex.videosdk.service.impl

import app.resource.LocaleManager
import com.ex.videosdk.R
import com.ex.videosdk.bean.SDKConfigMedium
import com.ex.videosdk.domain.dto.FullScreenVideoAdConfig
import com.ex.videosdk.service.listener.OnCallbackListener
import com.ex.videosdk.util.ApiRequestReportUtil

/**
 * @description 全屏广告加载
 */
class FullScreenAdLoader {
    //激励广告轮询下标
    private var rotationIndex = 0
    //配置信息
    private var config: FullScreenVideoAdConfig? = null
    //轮询位
    private var flags = 0
    //播放模式(0-推荐,1-播放）
    private var playMode = 0
    /**
     * Bit set in flags by the first loadAd that passes the config checks. From then on, each call
     * advances rotationIndex.
     */
    private val MASK1 = 0b0001 // 1
    //按平台类型缓存的广告加载实例
    private var adInstances = mutableMapOf<Int, AdContract.AdLoader>()
    //支持的广告平台类型
    private val supportedMedia = listOf(
        3, 1, 6
    )

    /**
     * @param config: 全屏广告配置参数
     * @param mode: 播放模式(0-推荐,1-播放）
     */
    fun setConfig(config: FullScreenVideoAdConfig, mode: Int) {
        this.config = config
        playMode = mode
        adInstances.clear()
    }

    /**
     * @param listener: 加载监听，成功时回调广告加载对象
     * @param eventListener: 广告回调事件监听
     * @desc 加载广告（从当前轮询位置起选取第一个支持的平台进行加载）
     */
    fun loadAd(listener: OnCallbackListener<Any?>, eventListener: AdEventContract.AdEventListener?) {
        // A missing config, sdkConfig or platform list ends the call without calling listener.
        // This check also keeps adTypes non-empty for the modulo below.
        val motivationAdType = config?.sdkConfig?.motivation_ad_type ?: return
        if (motivationAdType.isNullOrEmpty()) {
            return
        }
        val adTypes = config?.sdkConfig?.motivation_ad_type ?: mutableListOf()

        // 使用位掩码轮询
        if ((flags and MASK1) == MASK1) {
            // The first call keeps index 0 and only sets the bit, so with three types the calls
            // start at 0, 1, 2, 0 and so on.
            rotationIndex++
        } else {
            flags = flags or MASK1
        }
        rotationIndex %= adTypes.size
        var index = rotationIndex
        var currentPlatform = adTypes[index]

        // Tries each position at most once, starting at rotationIndex and wrapping. For example,
        // with [2, 3, 1] starting at 0, type 2 is skipped and 3 is loaded, while rotationIndex
        // stays 0. If no listed type is supported, nothing loads and listener is not called.
        for (i in 0 until adTypes.size) {
            if (!supportedMedia.contains(currentPlatform)) {
                index = (index + 1) % adTypes.size
                currentPlatform = adTypes[index]
                continue
            }

            // A loader is created once per platform and kept until the next setConfig, which
            // drops the cached loaders so they are created again with the new config.
            val adLoader: AdContract.AdLoader? = if (adInstances.containsKey(currentPlatform)) {
                adInstances[currentPlatform]!!
            } else {
                val medium = getMedium(currentPlatform)
                val appId = medium?.medium_id
                val codeId = when {
                    playMode == 1 -> getMedium(currentPlatform)?.play_full_placement_id
                    else -> getMedium(currentPlatform)?.recommend_full_placement_id
                }
                // A missing app id or placement id ends the whole call without trying the next
                // platform and without calling listener.
                if (appId.isNullOrEmpty() || codeId.isNullOrEmpty()) return

                when (currentPlatform) {
                    3 -> {
                        FullScreenVideoAdLoader().also { adInstances[currentPlatform] = it }
                    }
                    1 -> {
                        InterstitialAdLoader().also { adInstances[currentPlatform] = it }
                    }
                    6 -> {
                        CustomFullScreenVideoLoader().also { adInstances[currentPlatform] = it }
                    }
                    else -> {
                        listener.onError(AdContract.AdException(LocaleManager.getString(R.string.not_support_current_adv)))
                        null
                    }
                }?.apply {
                    // Only a newly created loader is configured, using the shared activity and
                    // video id plus this platform's app id and placement id.
                    setConfig(
                        FullScreenVideoAdConfig(
                            config!!.activity, config!!.videoId, appId, codeId, config!!.sdkConfig
                        )
                    )
                }
            }

            eventListener?.let { adLoader?.setEventListener(it) }
            // Looked up again so cached loaders have it too. It falls back to an empty string for
            // the error report.
            val placementId = when (playMode) {
                1 -> getMedium(currentPlatform)?.play_full_placement_id
                else -> getMedium(currentPlatform)?.recommend_full_placement_id
            } ?: ""

            // The loader itself is handed to ReportingCallback, so listener.onSuccess receives the
            // loader object rather than its Int result. The break stops after the first supported
            // platform.
            adLoader?.loadAd(ReportingCallback(listener, adLoader, currentPlatform, placementId))
            break
        }
    }

    /**
     * Loads the next ad through loadAd (a loader shows its ad itself once ready). onShow runs when
     * the ad is shown and onClose when it is closed; a failed load calls neither. events, if given,
     * gets the show, complete and close events too (the exposure reports).
     */
    fun showAd(onShow: () -> Unit, onClose: () -> Unit, events: AdEventContract.AdEventListener? = null) {
        loadAd(object : OnCallbackListener<Any?> {
            override fun onSuccess(data: Any?) {}

            override fun onError(error: AdContract.AdException?) {}
        }, object : AdEventContract.AdEventListener {
            override fun onAdShow(config: FullScreenVideoAdConfig) {
                events?.onAdShow(config)
                onShow()
            }

            override fun onAdComplete(config: FullScreenVideoAdConfig) {
                events?.onAdComplete(config)
            }

            override fun onAdClose(config: FullScreenVideoAdConfig) {
                events?.onAdClose(config)
                onClose()
            }
        })
    }

    private fun getMedium(target: Int): SDKConfigMedium?  {
        return config?.sdkConfig?.mediumAdPlatformMap?.get(target)
    }

    private class ReportingCallback(
        private val listener: OnCallbackListener<Any?>,
        private val adInstance: Any?,
        private val mediumType: Int,
        private val placementId: String
    ) : OnCallbackListener<Int?> {
        override fun onSuccess(data: Int?) {
            listener.onSuccess(this.adInstance)
        }

        override fun onError(exception: AdContract.AdException?) {
            // Reports only a non-null exception, tagged full_screen, with an empty message if it
            // has none. listener.onError runs in every case, and a null exception is passed
            // through.
            exception?.let {
                ApiRequestReportUtil.reportAdError(
                    it.code, it.message ?: "", "full_screen",
                    mediumType, placementId
                )
            }
            listener.onError(exception)
        }
    }
}
