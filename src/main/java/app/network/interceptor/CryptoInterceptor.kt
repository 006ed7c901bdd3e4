/*
 * Rewrites traffic around each OkHttp call: the outgoing request is changed first, then the
 * server's reply is changed before the caller sees it. Non-multipart POST bodies become
 * AES-encrypted plain text, and multipart POSTs only gain the language and SDK headers. On the way
 * back, a JSON body's "data" string is decrypted and put back as an object, an array or a string.
 */
package app.network.interceptor

import android.text.TextUtils
import videosdk.global.SdkGlobals
import app.resource.AesCipher
import app.resource.LocaleManager
import app.resource.Logger
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Adds the language and SDK version headers, encrypts non-multipart POST bodies
 * and decrypts the "data" field of JSON responses.
 */
class CryptoInterceptor : Interceptor {

    /**
     * Response rewriting runs on every call, including GET requests, which go out unchanged.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(rewriteRequest(chain.request()))
            .let { response -> rewriteResponse(response) }
    }

    fun rewriteRequest(originalRequest: Request): Request {
        // Only POSTs with a body are touched, so other methods get neither header.
        if (originalRequest.method() == "POST" && originalRequest.body() != null) {
            val body = originalRequest.body()!!
            val mediaType = body.contentType()
            //multipart/form-data 和 multipart/encrypted
            if (mediaType?.type().equals("multipart", true)) {
                return originalRequest.newBuilder()
                    .addHeader("language-type", LocaleManager.getInstance().locale.toString())
                    .addHeader("sdk-version", SdkGlobals.SDK_VERSION)
                    .build()
            }
            // The body is written into a buffer to read its text, using the Content-Type charset
            // (for example "text/plain; charset=ISO-8859-1") or UTF-8 when none is given.
            val buffer = Buffer()
            body.writeTo(buffer)
            val charset = Charset.forName("UTF-8")
            var encryptStr = buffer.readString(mediaType?.charset(charset) ?: charset)
            encryptStr = AesCipher.encrypt(encryptStr)
            // The content type becomes text/plain because the body is now cipher text, not the
            // original format.
            return originalRequest.newBuilder()
                .addHeader("language-type", LocaleManager.getInstance().locale.toString())
                .addHeader("sdk-version", SdkGlobals.SDK_VERSION)
                .post(RequestBody.create(MediaType.parse("text/plain"), encryptStr))
                .build()
        }
        return originalRequest
    }

    fun rewriteResponse(originalResponse: Response): Response {
        // string() reads the body once, so a new body must be built at the end; a missing body
        // becomes "".
        var bodyStr = originalResponse.body()?.string() ?: ""
        if (!TextUtils.isEmpty(bodyStr)) {
            val bodyJSON: JSONObject? = try {
                JSONObject(bodyStr)
            } catch (e: JSONException) {
                Logger.log("body jsonString to JSON fail: $bodyStr")
                null
            }
            if (null != bodyJSON) {
                // optString gives "" when "data" is absent, so decryption is skipped but the JSON
                // is still re-serialized.
                val dataStr = bodyJSON.optString("data")
                if (!TextUtils.isEmpty(dataStr)) {
                    val decryptStr = AesCipher.decrypt(dataStr)
                    if (!TextUtils.isEmpty(decryptStr)) {
                        try {
                            // For example, decrypted "[1,2]" becomes a JSONArray and "ok" stays a
                            // string; malformed "{…" text falls to the catch and is stored raw.
                            when {
                                decryptStr.trim().startsWith("{") -> JSONObject(decryptStr)
                                decryptStr.trim().startsWith("[") -> JSONArray(decryptStr)
                                else -> decryptStr
                            }.also { bodyJSON.put("data", it) }

                        } catch (e: JSONException) {
                            bodyJSON.put("data", decryptStr)
                        }
                    }
                }
                bodyStr = bodyJSON.toString()
            } else {
                Logger.log("body is not json $bodyStr")
            }
        }
        // The new body keeps the original content type, and non-JSON text passes through as it was
        // read.
        return originalResponse.newBuilder()
            .body(
                ResponseBody.create(
                    originalResponse.body()?.contentType(),
                    bodyStr
                )
            )
            .build()
    }
}
