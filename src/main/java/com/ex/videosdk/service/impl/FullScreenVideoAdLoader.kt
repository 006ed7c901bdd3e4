/*
 * Loads and immediately shows a full-screen video ad through TTAdSdk. The call order is
 * applyConfig, then loadFullScreenVideo, which runs initSdk (skipped when the SDK is already
 * ready) and then loadVideo. loadVideo builds a fresh AdNative and AdSlot and requests the ad.
 * Init and load errors go to the per-call callback. Once the video is cached, success is reported,
 * the ad is shown, and its interaction events are forwarded to the AdEventListener together with
 * the config.
 */
package com.ex.videosdk.service.impl

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.ex.videosdk.domain.dto.FullScreenVideoAdConfig
import com.ex.videosdk.service.impl.AdEventContract.AdEventListener
import com.ex.videosdk.service.listener.OnCallbackListener

open class FullScreenVideoAdLoader : AdContract.FullScreenVideoAdApi {

    private lateinit var config: FullScreenVideoAdConfig
    /**
     * Public and replaced on every load, so subclasses can reach the native loader and slot of the
     * latest request.
     */
    lateinit var adNative: TTAdNative
    lateinit var adSlot: AdSlot
    private var listener: AdEventListener? = null

    override fun applyConfig(config: FullScreenVideoAdConfig) {
        this.config = config
    }


    /**
     * 初始化穿山甲 SDK，已就绪时直接回调成功
     * */
    private fun initSdk(listener: OnCallbackListener<Any?>) {
        // A ready SDK skips init and start and reports true at once.
        if (TTAdSdk.isSdkReady()) {
            listener.onSuccess(true)
            return
        }
        TTAdConfig.Builder().apply {
            appId(config.appId)
        }.build()
        TTAdSdk.init(config.activity.applicationContext, CsjNativeExpressAd.buildConfig(config.appId))
        //启动 TT SDK
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                // Passes true, which loadVideo receives as sdkInit.
                listener.onSuccess(true)
            }

            override fun fail(code: Int, msg: String) {
                // A start failure becomes an AdException carrying the SDK's code and message.
                listener.onError(AdContract.AdException(code, msg))
            }
        })
    }

    override fun loadFullScreenVideo(callback: OnCallbackListener<Int?>) {
        initSdk(object : OnCallbackListener<Any?> {

            override fun onSuccess(t: Any?) {
                loadVideo(t as Boolean?)
            }

            override fun onError(e: AdContract.AdException?) {
                // A null exception is dropped, so the callback gets no result in that case.
                if (e != null) {
                    callback.onError(e)
                }
            }

            fun loadVideo(sdkInit: Boolean?) {
                // A fresh AdNative is bound to the config's activity on each load.
                adNative = TTAdSdk.getAdManager().createAdNative(config.activity)
                //创建全屏广告请求参数 AdSlot
                adSlot = AdSlot.Builder()
                    .setCodeId(config.codeId)
                    .setSupportDeepLink(true)
                    .setAdLoadType(TTAdLoadType.PRELOAD)
                    .build()
                adNative.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
                    override fun onError(loadErrCode: Int, errMessage: String?) {
                        // Load errors go straight to the caller's callback with the SDK's code.
                        callback.onError(AdContract.AdException(loadErrCode, errMessage))
                    }

                    // Nothing happens on a plain load; this loader waits for the cached callback.
                    override fun onFullScreenVideoAdLoad(ttFullScreenVideoAd: TTFullScreenVideoAd?) {
                    }

                    /**
                     * 视频广告 cache 完成回调，可在此回调内弹出广告
                     *
                     * @param ttFullScreenVideoAd TTFullScreenVideoAd
                     */
                    override fun onFullScreenVideoCached(ttFullScreenVideoAd: TTFullScreenVideoAd?) {
                        // Success is reported with 1 before showing, so the caller hears of
                        // success even when the ad object is null and nothing is shown.
                        callback.onSuccess(1)
                        // Copied to a local var so the close handler can clear the reference.
                        var ttFullScreenVideoAd = ttFullScreenVideoAd
                        // Shows at once in the config's activity, with a custom scene tagged
                        // recommend_video_list.
                        ttFullScreenVideoAd?.showFullScreenVideoAd(
                            config.activity,
                            TTAdConstant.RitScenes.CUSTOMIZE_SCENES,
                            "recommend_video_list"
                        )
                        //设置广告交互监听
                        ttFullScreenVideoAd?.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                            override fun onAdShow() {
                                // Each interaction is forwarded with the config; when no listener
                                // is set, events are dropped.
                                listener?.onAdShow(config)
                            }

                            override fun onAdVideoBarClick() {
                                listener?.onAdClick(config)
                            }

                            override fun onAdClose() {
                                ttFullScreenVideoAd = null
                                listener?.onAdClose(config)
                            }

                            override fun onVideoComplete() {
                                listener?.onAdComplete(config)
                            }

                            override fun onSkippedVideo() {
                                listener?.onAdSkip(config)
                            }
                        })
                    }

                    // The no-argument cached overload does nothing; only the overload that
                    // receives the ad shows it.
                    override fun onFullScreenVideoCached() {
                    }


                })
            }
        })
    }

    override fun setListener(listener: AdEventListener) {
        this.listener = listener
    }

}
