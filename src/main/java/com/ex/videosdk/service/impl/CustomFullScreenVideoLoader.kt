/*
 * Delegates full-screen video loading to the app-supplied custom listener that BCVideoSDK holds,
 * fetched once when the loader is built. applyConfig must run before loadFullScreenVideo, because
 * config is lateinit and read there. Load results reach the per-call callback, while show and
 * close reach the listener set through setListener.
 */
package com.ex.videosdk.service.impl

import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.domain.dto.FullScreenVideoAdConfig
import com.ex.videosdk.service.impl.AdEventContract.AdEventListener
import com.ex.videosdk.service.listener.OnCallbackListener
import com.ex.videosdk.service.listener.open.OnCustomFullScreenVideoAdvListener

class CustomFullScreenVideoLoader: AdContract.FullScreenVideoAdApi {

    private lateinit var config: FullScreenVideoAdConfig

    /**
     * Read at construction, so a listener registered with the SDK later is not seen by this
     * instance.
     */
    private val customAdvListener = BCVideoSDK.getInstance().getCustomAdvListener()
    private var listener: AdEventListener? = null

    override fun applyConfig(config: FullScreenVideoAdConfig) {
        this.config = config
    }

    override fun loadFullScreenVideo(callback: OnCallbackListener<Int?>) {
        // When customAdvListener is null, the safe call yields null and the elvis reports
        // AdException code 1 instead of loading.
        customAdvListener?.loadFullScreenVideoAdv(config.activity, config.codeId, object: OnCustomFullScreenVideoAdvListener{
            // Load and error reach callback; show and close go to listener.
            override fun onLoaded() {
                callback.onSuccess(1)
            }

            override fun onShow() {
                // The safe calls mean show and close are dropped when setListener was never
                // called.
                listener?.onAdShow(config)
            }

            override fun onClose() {
                listener?.onAdClose(config)
            }

            override fun onError(code: Int, msg: String?) {
                callback.onError(AdContract.AdException(code, msg))
            }

            override fun onClick() {
            }

        }) ?: callback.onError(AdContract.AdException(1, "请先设置自定义广告监听"))
    }


    override fun setListener(listener: AdEventListener) {
        this.listener = listener
    }

}
