package unnamed

/**
 * Codes of request failures that did not come from the server (AppException.errCode), so the
 * error page can show the network hint for them.
 */
object ApiResults {
    enum class ErrorCode(val key: Int, val msg: String) {
        UNKNOWN(1000, "请求失败，请稍后再试"),
        PARSE_ERROR(1001, "解析错误，请稍后再试"),
        NETWORK_ERROR(1002, "网络连接错误，请稍后重试"),
        TIMEOUT_ERROR(1006, "网络连接超时，请稍后重试")
    }
}
