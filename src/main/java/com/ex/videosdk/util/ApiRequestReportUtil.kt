package com.ex.videosdk.util

import android.os.Build
import com.ex.videosdk.base.BCApplication
import com.ex.videosdk.bean.SDKConfig
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import videosdk.api.ServiceProvider
import videosdk.global.SdkGlobals

/**
 * Sends problem reports (failed or slow requests, ad errors, player failures, SDK crashes) to the
 * server's api/sdk/app/report. Reports go out in the background and their own result is ignored;
 * before the SDK is started nothing is sent.
 */
object ApiRequestReportUtil {

    /**
     * The limits (ms) of SDKConfig: a request slower than api_slow_threshold, or a video slower
     * than play_slow_threshold to get ready, is reported. Before the config is loaded its defaults
     * apply.
     */
    private val config: SDKConfig
        get() = (if (BCApplication.hasAppViewModel()) BCApplication.appViewModelInstance.config.value else null)
            ?: SDKConfig()

    private val gson = Gson()

    data class RequestReport(
        val path: String,
        val method: String,
        val httpCode: Int,
        val errorCode: String = "",
        val errorMessage: String = "",
        val traceId: String = "",
        val durationMs: Long = 0,
        val previousPage: String = "",
        val currentPage: String = ""
    )

    /**
     * Reports a request that failed (no reply or a non-2xx one) or took longer than
     * api_slow_threshold.
     */
    @JvmStatic
    fun reportIfNeeded(durationMs: Long, report: RequestReport) {
        val failed = report.httpCode !in 200..299
        if (failed || durationMs > config.api_slow_threshold) {
            send("request", mapOf("detail" to report))
        }
    }

    @JvmStatic
    fun reportAdError(
        code: Int,
        message: String,
        adType: String,
        platformId: Int,
        adId: String?,
        previousPage: String = "",
        currentPage: String = ""
    ) {
        send(
            "ad_error", mapOf(
                "code" to code, "message" to message, "ad_type" to adType, "ad_platform" to platformId,
                "ad_id" to (adId ?: ""), "previous_page" to previousPage, "current_page" to currentPage
            )
        )
    }

    @JvmStatic
    fun reportPlaySlowPreparedIfNeeded(fileId: String, pSign: String, prepareTimeMs: Long) {
        if (prepareTimeMs > config.play_slow_threshold) {
            send("play_slow_prepared", mapOf("file_id" to fileId, "psign" to pSign, "duration_ms" to prepareTimeMs))
        }
    }

    @JvmStatic
    fun reportPlayFailed(fileId: String, pSign: String, event: Int, message: String, durationMs: Long) {
        send(
            "play_failed", mapOf(
                "file_id" to fileId, "psign" to pSign, "event" to event, "message" to message,
                "duration_ms" to durationMs
            )
        )
    }

    @JvmStatic
    fun reportCrash(ex: Throwable, previousPage: String, currentPage: String) {
        send(
            "crash", mapOf(
                "message" to ex.toString(), "stack" to ex.stackTraceToString(),
                "previous_page" to previousPage, "current_page" to currentPage
            )
        )
    }

    private fun send(type: String, fields: Map<String, Any>) {
        if (!BCApplication.hasInstance()) return
        val params = mutableMapOf<String, Any>()
        params["token"] = if (BCApplication.hasAppViewModel()) BCApplication.appViewModelInstance.token.value ?: "" else ""
        params["type"] = type
        params["sdk_version"] = SdkGlobals.SDK_VERSION
        params["os"] = "1"
        params["model"] = Build.MODEL
        params.putAll(fields)
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), gson.toJson(params))
        ServiceProvider.service.reportEvent(body).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                response.body()?.close()
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            }
        })
    }
}
