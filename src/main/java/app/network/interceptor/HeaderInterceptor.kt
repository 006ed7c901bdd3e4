package app.network.interceptor

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Cache headers for the SDK's HTTP cache: replies may be kept for maxAgeSeconds, and without a
 * network a GET is answered from the cache only.
 */
class HeaderInterceptor(private val maxAgeSeconds: Int, private val app: Application) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if (request.method() == "GET" && !isNetworkAvailable()) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build()
        }
        return chain.proceed(request).newBuilder()
            .removeHeader("Pragma")
            .header("Cache-Control", "public, max-age=$maxAgeSeconds")
            .build()
    }

    @Suppress("DEPRECATION")
    private fun isNetworkAvailable(): Boolean {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
