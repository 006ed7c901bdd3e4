/*
 * Holds nine privacy flags in one process-wide object that extends TTCustomController, so this one
 * instance serves wherever that type is expected. Each flag starts false. A flag changes only
 * through its property setter or through the enable function that writes the same field.
 */
package privacy

import com.bytedance.sdk.openadsdk.TTCustomController

/**
 * Privacy switches handed to the CSJ (Pangle) SDK as its custom controller; everything is off
 * until the host allows it.
 */
object CsjPrivateController : TTCustomController() {
    var collectPrivateInfo = false
    var readInstalledPackages = false
    var useStoragePermission = false
    var readLocation = false
    var usePhoneState = false
    var useOaid = false
    var useNetworkState = false
    var personalizedAds = false
    var useAndroidId = false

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
    fun enableUseAndroidId(enable: Boolean) { useAndroidId = enable }
}
