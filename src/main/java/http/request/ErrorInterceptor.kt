package http.request

import android.os.Handler
import android.os.Looper
import com.ex.videosdk.base.BCApplication
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

/**
 * Watches the reply envelopes for a token the server no longer accepts (code 10024, e.g. after
 * the same user signed in elsewhere) and then clears the stored token, so the next call through
 * ApiCallHelper signs in again. The reply itself is passed on unchanged.
 */
class ErrorInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val contentType = response.body()?.contentType()
        if (contentType == null || contentType.subtype() != "json") return response
        val text = response.peekBody(PEEK_LIMIT).string()
        val code = try {
            JSONObject(text).optInt("code", 0)
        } catch (e: JSONException) {
            0
        }
        if (code == CODE_TOKEN_INVALID && BCApplication.hasAppViewModel()) {
            mainHandler.post { BCApplication.appViewModelInstance.token.value = "" }
        }
        return response
    }

    companion object {
        const val CODE_TOKEN_INVALID = 10024
        private const val PEEK_LIMIT = 1024L * 1024L
        private val mainHandler = Handler(Looper.getMainLooper())
    }
}
