/*
 * Loads and shows one full-screen interstitial through the ad SDK's UnifiedInterstitialAD.
 * setConfig must be called before loadAd, because mConfig is lateinit. loadAd first initializes
 * the SDK through SdkInitHelper, then builds the ad object and requests the ad. On arrival the ad
 * is shown at once and success is reported. The SDK's open, click and close events are forwarded
 * to the listener given to setEventListener.
 */
package com.ex.videosdk.service.impl

import app.resource.Logger
import com.ex.videosdk.domain.dto.FullScreenVideoAdConfig
import com.ex.videosdk.service.listener.OnCallbackListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError

/**
 * @desc 优量汇全屏插屏广告
 */
open class InterstitialAdLoader : AdContract.AdLoader {
    lateinit var mIad: UnifiedInterstitialAD
    private var eventListener: AdEventContract.AdEventListener? = null
    /**
     * Holds the activity, app id and placement id (codeId). Reading it before setConfig throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mConfig: FullScreenVideoAdConfig

    /**
     * @param config: 全屏广告配置参数
     */
    override fun setConfig(config: FullScreenVideoAdConfig) {
        this.mConfig  = config
    }

    /**
     * @param listener: 加载监听
     * @desc 加载广告
     */
    override fun loadAd(listener: OnCallbackListener<Int?>) {
        //初始化广告SDK（初始化成功后才可调用相关广告接口）
        initSdk(object : OnCallbackListener<Boolean?>{
            override fun onSuccess(data: Boolean?) {
                // A new ad object is created on every successful initialization, replacing the
                // previous mIad.
                mIad = UnifiedInterstitialAD(mConfig.activity, mConfig.codeId, object : UnifiedInterstitialADListener{
                    // The ad is shown as soon as it arrives, and the load listener is notified.
                    override fun onADReceive() {
                        //全屏广告加载完成，立即展示
                        mIad.showFullScreenAD(mConfig.activity)
                        // The value 1 only signals success; ReportingCallback in
                        // FullScreenAdLoader ignores it.
                        listener.onSuccess(1)
                    }
                    override fun onVideoCached() { }
                    override fun onNoAD(error: AdError?) {
                        val errorCode = error?.errorCode
                        val errorMsg = error?.errorMsg
                        // When error is null, both fields print as null.
                        val err = "errorCode: $errorCode, errorMsg: $errorMsg"
                        Logger.log("UnionFullScreen", "优量汇全屏广告加载失败：$err")
                        listener.onError(
                                AdContract.AdException(
                                    2, err
                                )
                            )
                    }
                    // The opened event, not the exposure event, is what becomes onAdShow.
                    override fun onADOpened() { eventListener?.onAdShow(mConfig) }
                    override fun onADExposure() { }
                    override fun onADClicked() { eventListener?.onAdClick(mConfig) }
                    override fun onADLeftApplication() { }
                    override fun onADClosed() { eventListener?.onAdClose(mConfig) }
                    override fun onRenderSuccess() { }
                    override fun onRenderFail() { }
                })

                //加载全屏广告
                mIad.loadFullScreenAD()
            }
            // A null exception calls nothing, so listener gets neither success nor error.
            override fun onError(exception: AdContract.AdException?) {
                if (exception != null) {
                    listener.onError(exception)
                }
            }
        })
    }

    /**
     * @param listener: 广告回调事件监听
     * @desc 设置广告回调事件监听
     */
    override fun setEventListener(listener: AdEventContract.AdEventListener) { eventListener = listener }

    /**
     * @param listener: 加载监听
     * @desc 初始化广告SDK,初始化成功后才执行video广告加载
     */
    fun initSdk(listener: OnCallbackListener<Boolean?>) {
        SdkInitHelper.initialize(mConfig.activity, mConfig.appId, InitCallback(listener))
    }

    /**
     * 初始化回调
     * */
    private class InitCallback(private val listener: OnCallbackListener<Boolean?>) : OnCallbackListener<Boolean?> {
        override fun onSuccess(data: Boolean?) {
            listener.onSuccess(true)
        }

        override fun onError(exception: AdContract.AdException) {
            // The initialization error is re-wrapped with code 1, keeping only its message.
            listener.onError(AdContract.AdException(1, exception.message))
        }
    }
}
