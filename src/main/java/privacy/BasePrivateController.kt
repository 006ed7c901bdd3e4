package privacy

/**
 * Privacy switches shared by the ad platforms that have no controller of their own; everything is
 * off until the host allows it.
 */
object BasePrivateController {
    var collectPrivateInfo = false
    var readInstalledPackages = false
    var readLocation = false
    var usePhoneState = false
    var personalizedAds = false
    var useAndroidId = false

    @JvmStatic
    fun enableCollectPrivateInfo(enable: Boolean) { collectPrivateInfo = enable }

    @JvmStatic
    fun enableReadInstalledPackages(enable: Boolean) { readInstalledPackages = enable }

    @JvmStatic
    fun enableReadLocation(enable: Boolean) { readLocation = enable }

    @JvmStatic
    fun enableUsePhoneState(enable: Boolean) { usePhoneState = enable }

    @JvmStatic
    fun enablePersonalizedAds(enable: Boolean) { personalizedAds = enable }

    @JvmStatic
    fun enableUseAndroidId(enable: Boolean) { useAndroidId = enable }
}
