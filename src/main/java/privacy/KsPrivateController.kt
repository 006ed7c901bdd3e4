/*
 * Holds nine privacy flags in one process-wide object that extends KsCustomController. Each flag
 * starts false, and each enable function writes only its own field. isPersonalRecommend reports
 * personalizedAds, so it returns false until enablePersonalizedAds(true) is called.
 */
package privacy

import com.kwad.sdk.api.KsCustomController

/**
 * Privacy switches handed to the Kuaishou SDK as its custom controller; everything is off until
 * the host allows it. isPersonalRecommend feeds KsAdSDK.setPersonalRecommend.
 */
object KsPrivateController : KsCustomController() {
    var collectPrivateInfo = false
    var readInstalledPackages = false
    var useStoragePermission = false
    var readLocation = false
    var usePhoneState = false
    var useOaid = false
    var useNetworkState = false
    var personalizedAds = false
    /**
     * This controller carries useMacAddress where CsjPrivateController has useAndroidId.
     */
    var useMacAddress = false

    fun isPersonalRecommend(): Boolean = personalizedAds

    @JvmStatic
    fun enableCollectPrivateInfo(enable: Boolean) { collectPrivateInfo = enable }

    @JvmStatic
    fun enableReadInstalledPackages(enable: Boolean) { readInstalledPackages = enable }

    @JvmStatic
    fun enableUseStoragePermission(enable: Boolean) { useStoragePermission = enable }

    @JvmStatic
    fun enableReadLocation(enable: Boolean) { readLocation = enable }

    @JvmStatic
    fun enableUsePhoneState(enable: Boolean) { usePhoneState = enable }

    @JvmStatic
    fun enableUseOaid(enable: Boolean) { useOaid = enable }

    @JvmStatic
    fun enableUseNetworkState(enable: Boolean) { useNetworkState = enable }

    @JvmStatic
    fun enablePersonalizedAds(enable: Boolean) { personalizedAds = enable }

    @JvmStatic
    fun enableUseMacAddress(enable: Boolean) { useMacAddress = enable }
}
