package videosdk.config

import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Builds the Retrofit services of the SDK. A subclass adds its interceptors, cache and timeouts
 * in configureOkHttp and its converters and call adapters in configureRetrofit; the client is
 * built once and shared by every service.
 */
abstract class BaseSdkConfig {

    val okHttpClient: OkHttpClient by lazy {
        configureOkHttp(OkHttpClient.Builder()).build()
    }

    abstract fun configureOkHttp(builder: OkHttpClient.Builder): OkHttpClient.Builder

    abstract fun configureRetrofit(builder: Retrofit.Builder): Retrofit.Builder

    /**
     * The service interface at baseUrl, which must end with "/".
     */
    fun <T> create(serviceClass: Class<T>, baseUrl: String): T {
        val builder = Retrofit.Builder().baseUrl(baseUrl).client(okHttpClient)
        return configureRetrofit(builder).build().create(serviceClass)
    }
}
