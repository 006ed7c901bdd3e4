/*
 * Builds a settings row from its type, looking up the localized title through LocaleManager when
 * the entry is created.
 */
package app.settings

import app.resource.LocaleManager
import com.ex.videosdk.R

class SettingEntry constructor(val type: SettingType, val title: String) {

    companion object {
        /**
         * The when covers every SettingType constant with no else, so a new constant will not
         * compile until it gets a title here. The title is stored once and does not follow later
         * locale changes.
         */
        fun createEntry(type: SettingType) =
             SettingEntry(type, when (type) {
                SettingType.NICKNAME -> LocaleManager.getString(R.string.bc_setting_nickname)
                SettingType.AVATAR -> LocaleManager.getString(R.string.bc_setting_avatar)
                SettingType.USER_AGREEMENT -> LocaleManager.getString(R.string.bc_setting_user_agreement)
                SettingType.PAYMENT_AGREEMENT -> LocaleManager.getString(R.string.bc_setting_payment_agreement)
                SettingType.PRIVATE_AGREEMENT -> LocaleManager.getString(R.string.bc_setting_private_agreement)
                 SettingType.FEEDBACK -> LocaleManager.getString(R.string.bc_setting_feedback)
            })
    }
}
