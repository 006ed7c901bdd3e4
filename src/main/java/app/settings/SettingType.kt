/*
 * Kinds of settings rows with integer codes; fromInt returns null for an unknown code.
 */
package app.settings

enum class SettingType(val value: Int) {
    NICKNAME(0),
    AVATAR(1),
    USER_AGREEMENT(2),
    PRIVATE_AGREEMENT(3),
    FEEDBACK(4),
    PAYMENT_AGREEMENT(5);

    companion object {
        private val map = SettingType.values().associateBy(SettingType::value)
        fun fromInt(type: Int) = map[type]
    }

}
