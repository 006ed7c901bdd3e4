package videosdk.global

/**
 * SDK-wide settings: version, environment and the address of the SDK server. The server address
 * comes from the system property "bcsdk.base_url", by default the server on this
 * machine.
 */
object SdkGlobals {

    const val SDK_VERSION = "1.3.6"

    const val DEFAULT_BASE_URL = "http://127.0.0.1:18232/"

    var version: String = SDK_VERSION

    var envType: Int = 0

    /** Always ends with "/", so paths can be appended. */
    var baseUrl: String = readBaseUrl()

    /** Reads the server address again from the setting. */
    @JvmStatic
    fun init() {
        baseUrl = readBaseUrl()
    }

    private fun readBaseUrl(): String {
        val url = System.getProperty("bcsdk.base_url")
        if (url.isNullOrEmpty()) return DEFAULT_BASE_URL
        return if (url.endsWith("/")) url else "$url/"
    }
}
