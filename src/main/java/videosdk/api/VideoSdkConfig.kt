/*
 * Provides the single configuration object ServiceProvider builds the API through, overriding two
 * hooks that adjust the OkHttp and Retrofit builders passed in. The instance is created lazily
 * under a lock, after SdkGlobals.init(), so globals are set before the constructor runs.
 */
package videosdk.api

import app.context.AppContextHolder
import app.network.interceptor.CryptoInterceptor
import app.network.interceptor.HeaderInterceptor
import http.request.ErrorInterceptor
import network.trace.TraceInterceptor
import unnamed.SerializationConfig
import videosdk.config.BaseSdkConfig
import videosdk.config.CoroutineCallAdapterFactory
import videosdk.global.SdkGlobals
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class VideoSdkConfig : BaseSdkConfig() {
    companion object {
        private val instanceLazy: Lazy<VideoSdkConfig> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // 确保SdkGlobals已初始化
            SdkGlobals.init()
            VideoSdkConfig()
        }
        val instance: VideoSdkConfig by instanceLazy
    }

    /**
     * Mutable defaults on the shared singleton: 20 items per page, first page 1; a change is seen
     * by every holder of instance.
     */
    var pageSize: Int = 20
    var pageIndex: Int = 1

    override fun configureOkHttp(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        return builder.apply {
            // 配置缓存
            val cacheDir = File(AppContextHolder.getApp().cacheDir, "videoSDK_cache")
            val cache = Cache(cacheDir, 10L * 1024 * 1024) // 10MB缓存
            cache(cache)

            // 添加自定义拦截器
            addInterceptor(HeaderInterceptor(0, AppContextHolder.getApp()))
            // OkHttp runs interceptors in the order added for requests and reverse for responses,
            // so CryptoInterceptor sees each request last and each response first.
            addInterceptor(TraceInterceptor())
            addInterceptor(ErrorInterceptor())
            addInterceptor(CryptoInterceptor())

            // 配置超时
            connectTimeout(10, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
        }
    }

    override fun configureRetrofit(builder: Retrofit.Builder): Retrofit.Builder {
        return builder.apply {
            addCallAdapterFactory(CoroutineCallAdapterFactory())
            addConverterFactory(
                SerializationConfig.ConverterFactories.create()
            )
        }
    }
}
