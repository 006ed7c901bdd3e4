/*
 * Holds one process-wide VideoApiService, built under a lock on first access from
 * VideoSdkConfig.instance and SdkGlobals.baseUrl plus "bcsdk/".
 */
package videosdk.api

import videosdk.global.SdkGlobals

abstract class ServiceProvider {
    companion object {
        private val serviceLazy: Lazy<VideoApiService> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            VideoSdkConfig.instance.create(VideoApiService::class.java, "${SdkGlobals.baseUrl}bcsdk/")
        }
        val service: VideoApiService by serviceLazy
    }

}
