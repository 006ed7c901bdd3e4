package privacy

/**
 * The SDK's own privacy switches, set by the host through BCVideoSDK; everything is off until
 * the host allows it.
 */
object PrivateController {
    var collectPrivateInfo = false
    var readInstalledPackages = false
    var readLocation = false
    var personalizedAds = false
    var useAndroidId = false

    @JvmStatic
    fun enableCollectPrivateInfo(enable: Boolean) { collectPrivateInfo = enable }

    @JvmStatic
    fun enableReadInstalledPackages(enable: Boolean) { readInstalledPackages = enable }

    @JvmStatic
    fun enableReadLocation(enable: Boolean) { readLocation = enable }

    @JvmStatic
    fun enablePersonalizedAds(enable: Boolean) { personalizedAds = enable }

    @JvmStatic
    fun enableUseAndroidId(enable: Boolean) { useAndroidId = enable }
}
