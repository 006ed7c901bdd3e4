/*
 * An OkHttp interceptor that times each request and hands a RequestReport to
 * ApiRequestReportUtil.reportIfNeeded, both when a response arrives and when the call throws an
 * IOException. Requests to the reporting endpoints are passed straight on, so sending a report is
 * never itself reported. The trace id comes from the response header, or else from a random id
 * made for each request. The response is returned unchanged and an IOException is rethrown after
 * it is reported.
 */
package network.trace

import com.ex.videosdk.util.ApiRequestReportUtil
import java.io.IOException
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Trace 拦截器
 * 主要用于链路追踪、上报请求信息
 */
class TraceInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url().toString()

        // 跳过内部上报接口
        if (url.contains("bcsdklog/") || url.contains("api/sdk/app/report")) {
            return chain.proceed(request)
        }

        val path = url
        val method = request.method()
        val startTime = System.currentTimeMillis()
        val capturedTraceId = AtomicReference<String?>(null)
        // 兜底 traceId（响应头缺失或请求失败时使用）
        val fallbackTraceId = java.util.UUID.randomUUID().toString().replace("-", "")

        return try {
            val response = chain.proceed(request)
            val actualDurationMs = System.currentTimeMillis() - startTime

            // 从 response header 获取 traceId
            val traceId = response.header("X-Trace-Id")
                ?: response.header("x-trace-id")
                ?: fallbackTraceId
            capturedTraceId.set(traceId)

            // path 从 request 中提取
            val curPath = request.url().encodedPath().ifEmpty { path }

            // reportIfNeeded gets the duration first, and whether a report is sent is decided
            // there. A 2xx response is labelled SlowRequest; for example, a 500 response is
            // labelled HttpError with the HTTP reason phrase.
            ApiRequestReportUtil.reportIfNeeded(
                actualDurationMs,
                ApiRequestReportUtil.RequestReport(
                    curPath, method, response.code(),
                    errorCode = if (response.isSuccessful) "SlowRequest" else "HttpError",
                    errorMessage = if (response.isSuccessful) "request duration ${actualDurationMs}ms exceeded threshold" else response.message(),
                    traceId = capturedTraceId.get() ?: fallbackTraceId,
                    durationMs = actualDurationMs,
                    previousPage = "",
                    currentPage = ""
                )
            )

            response
        } catch (e: IOException) {
            // 请求失败（超时、连接失败等），上报错误
            val actualDurationMs = System.currentTimeMillis() - startTime
            // Checks run in order, so a message like "connection timeout" maps to TimeoutError,
            // and a null message maps to NetworkError.
            val errorCode = when {
                e.message?.contains("timeout", ignoreCase = true) == true -> "TimeoutError"
                e.message?.contains("cancel", ignoreCase = true) == true -> "CanceledError"
                e.message?.contains("connection", ignoreCase = true) == true -> "ConnectionError"
                else -> "NetworkError"
            }

            // Falls back to the full URL if the encoded path is empty.
            val curPath = request.url().encodedPath().ifEmpty { path }

            // Status 0 marks a call with no HTTP response; the trace id is always the fallback
            // because no headers exist.
            ApiRequestReportUtil.reportIfNeeded(
                actualDurationMs,
                ApiRequestReportUtil.RequestReport(
                    curPath, method, 0,
                    errorCode = errorCode,
                    errorMessage = e.message ?: "Unknown error",
                    traceId = fallbackTraceId,
                    durationMs = actualDurationMs,
                    previousPage = "",
                    currentPage = ""
                )
            )

            // Rethrown so the caller still sees the failure; exceptions other than IOException
            // skip this block and are not reported.
            throw e
        }
    }
}
