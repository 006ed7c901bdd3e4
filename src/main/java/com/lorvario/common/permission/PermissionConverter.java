/*
 * Turns permission objects into localized display names and name-plus-description lines, using two
 * lookup tables filled once by the static block. A permission is looked up first by its own name
 * and, failing that, by its group key. The resulting nickname resource id is then the key into the
 * description table, so permissions that share a nickname also share a description. The list
 * methods drop empty and duplicate strings while keeping first-seen order, and the string methods
 * join those lists with a localized comma or a newline. Some nickname resources are chosen by the
 * running Android version when the class loads.
 */
package com.lorvario.common.permission;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.hjq.permissions.permission.base.IPermission;
import com.lorvario.common.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限转化器
 * <p>将英文字符串权限转换为中文可读字符串</p>
 *
 */
public final class PermissionConverter {

    /**
     * Maps a permission name or a group key to the string resource id of its display name; several
     * keys may share one id.
     */
    private static final Map<String, Integer> PERMISSION_NAME_MAP = new HashMap<>();
    /**
     * Keyed by the nickname resource id, not by permission name, so a lookup must go through the
     * name table first. A later put for the same id replaces the earlier one.
     */
    private static final Map<Integer, Integer> PERMISSION_DESCRIPTION_MAP = new HashMap<>();

    static {
        // Entries are written in pairs: a name key to a nickname id, then that id to its
        // description id. A nickname id with no description entry yields just the name followed by
        // the colon.
        PERMISSION_NAME_MAP.put("storage_group", R.string.common_permission_storage);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_storage, R.string.common_permission_storage_description);

        PERMISSION_NAME_MAP.put("image_and_video_media_group", R.string.common_permission_image_and_video);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_image_and_video, R.string.common_permission_image_and_video_description);

        PERMISSION_NAME_MAP.put("android.permission.READ_MEDIA_AUDIO", R.string.common_permission_music_and_audio);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_music_and_audio, R.string.common_permission_music_and_audio_description);

        PERMISSION_NAME_MAP.put("android.permission.CAMERA", R.string.common_permission_camera);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_camera, R.string.common_permission_camera_description);

        PERMISSION_NAME_MAP.put("android.permission.RECORD_AUDIO", R.string.common_permission_microphone);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_microphone, R.string.common_permission_microphone_description);

        PERMISSION_NAME_MAP.put("nearby_devices_group", R.string.common_permission_nearby_devices);
        if (Build.VERSION.SDK_INT >= 33) {
            PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_nearby_devices, R.string.common_permission_nearby_devices_description);
        } else {
            PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_nearby_devices, R.string.common_permission_nearby_devices_description);
        }

        PERMISSION_NAME_MAP.put("location_group", R.string.common_permission_location);
        if (Build.VERSION.SDK_INT >= 33) {
            PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_location, R.string.common_permission_location_description);
        } else if (Build.VERSION.SDK_INT >= 31) {
            PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_location, R.string.common_permission_location_description);
        } else {
            PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_location, R.string.common_permission_location_description);
        }

        PERMISSION_NAME_MAP.put("android.permission.ACCESS_BACKGROUND_LOCATION", R.string.common_permission_location_background);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_location_background, R.string.common_permission_location_background_description);

        // On API 35 and above the sensors group gets the health-data nickname, and below that the
        // body-sensors one. The description written next is keyed by whichever id was chosen.
        int healthDataRes;
        if (Build.VERSION.SDK_INT >= 35) {
            healthDataRes = R.string.common_permission_health_data;
        } else {
            healthDataRes = R.string.common_permission_body_sensors;
        }
        PERMISSION_NAME_MAP.put("sensors_group", healthDataRes);
        // On API 35 and above this key equals the health_group nickname id, so the health_group
        // entry written further down replaces this body-sensors description. Below 35 the key is
        // distinct and this entry stays.
        PERMISSION_DESCRIPTION_MAP.put(healthDataRes, R.string.common_permission_body_sensors_description);

        // Reuses the variable for the background variant: the body-sensors background label below
        // API 35, the health-data background label from 35.
        healthDataRes = R.string.common_permission_body_sensors_background;
        if (Build.VERSION.SDK_INT >= 35) {
            healthDataRes = R.string.common_permission_health_data_background;
        }
        PERMISSION_NAME_MAP.put("android.permission.BODY_SENSORS_BACKGROUND", healthDataRes);
        // From API 35 this key matches the READ_HEALTH_DATA_IN_BACKGROUND nickname, and that later
        // put overwrites this description with the health-data background one.
        PERMISSION_DESCRIPTION_MAP.put(healthDataRes, R.string.common_permission_body_sensors_background_description);

        // The health group and the two health-data permissions use the health-data labels on every
        // API level. Their descriptions are written after the sensor entries, so they are the ones
        // kept wherever the ids coincide.
        PERMISSION_NAME_MAP.put("health_group", R.string.common_permission_health_data);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_health_data, R.string.common_permission_health_data_description);
        PERMISSION_NAME_MAP.put("android.permission.health.READ_HEALTH_DATA_IN_BACKGROUND", R.string.common_permission_health_data_background);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_health_data_background, R.string.common_permission_health_data_background_description);
        PERMISSION_NAME_MAP.put("android.permission.health.READ_HEALTH_DATA_HISTORY", R.string.common_permission_health_data_past);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_health_data_past, R.string.common_permission_health_data_past_description);

        PERMISSION_NAME_MAP.put("call_log_group", R.string.common_permission_call_logs);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_call_logs, R.string.common_permission_call_logs_description);

        PERMISSION_NAME_MAP.put("phone_group", R.string.common_permission_phone);
        if (Build.VERSION.SDK_INT >= 28) {
            PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_phone, R.string.common_permission_phone_description);
        } else {
            PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_phone, R.string.common_permission_phone_description);
        }

        PERMISSION_NAME_MAP.put("contacts_group", R.string.common_permission_contacts);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_contacts, R.string.common_permission_contacts_description);

        PERMISSION_NAME_MAP.put("calendar_group", R.string.common_permission_calendar);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_calendar, R.string.common_permission_calendar_description);

        // Starts from the API 29 label and switches to the API 30 label on API 30 and above. The
        // description is keyed by whichever label was chosen.
        int activityRecognitionRes = R.string.common_permission_activity_recognition_api29;
        if (Build.VERSION.SDK_INT >= 30) {
            activityRecognitionRes = R.string.common_permission_activity_recognition_api30;
        }
        PERMISSION_NAME_MAP.put("android.permission.ACTIVITY_RECOGNITION", activityRecognitionRes);
        PERMISSION_DESCRIPTION_MAP.put(activityRecognitionRes, R.string.common_permission_activity_recognition_description);

        PERMISSION_NAME_MAP.put("android.permission.ACCESS_MEDIA_LOCATION", R.string.common_permission_access_media_location_information);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_access_media_location_information, R.string.common_permission_access_media_location_information_description);

        PERMISSION_NAME_MAP.put("sms_group", R.string.common_permission_sms);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_sms, R.string.common_permission_sms_description);

        PERMISSION_NAME_MAP.put("com.android.permission.GET_INSTALLED_APPS", R.string.common_permission_get_installed_apps);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_get_installed_apps, R.string.common_permission_get_installed_apps_description);

        PERMISSION_NAME_MAP.put("android.permission.MANAGE_EXTERNAL_STORAGE", R.string.common_permission_all_file_access);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_all_file_access, R.string.common_permission_all_file_access_description);

        PERMISSION_NAME_MAP.put("android.permission.REQUEST_INSTALL_PACKAGES", R.string.common_permission_install_unknown_apps);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_install_unknown_apps, R.string.common_permission_install_unknown_apps_description);

        PERMISSION_NAME_MAP.put("android.permission.SYSTEM_ALERT_WINDOW", R.string.common_permission_display_over_other_apps);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_display_over_other_apps, R.string.common_permission_display_over_other_apps_description);

        PERMISSION_NAME_MAP.put("android.permission.WRITE_SETTINGS", R.string.common_permission_modify_system_settings);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_modify_system_settings, R.string.common_permission_modify_system_settings_description);

        PERMISSION_NAME_MAP.put("android.permission.NOTIFICATION_SERVICE", R.string.common_permission_allow_notifications);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_allow_notifications, R.string.common_permission_allow_notifications_description);

        PERMISSION_NAME_MAP.put("android.permission.POST_NOTIFICATIONS", R.string.common_permission_post_notifications);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_post_notifications, R.string.common_permission_post_notifications_description);

        PERMISSION_NAME_MAP.put("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE", R.string.common_permission_allow_notifications_access);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_allow_notifications_access, R.string.common_permission_allow_notifications_access_description);

        PERMISSION_NAME_MAP.put("android.permission.PACKAGE_USAGE_STATS", R.string.common_permission_apps_with_usage_access);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_apps_with_usage_access, R.string.common_permission_apps_with_usage_access_description);

        PERMISSION_NAME_MAP.put("android.permission.SCHEDULE_EXACT_ALARM", R.string.common_permission_alarms_reminders);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_alarms_reminders, R.string.common_permission_alarms_reminders_description);

        PERMISSION_NAME_MAP.put("android.permission.ACCESS_NOTIFICATION_POLICY", R.string.common_permission_do_not_disturb_access);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_do_not_disturb_access, R.string.common_permission_do_not_disturb_access_description);

        PERMISSION_NAME_MAP.put("android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", R.string.common_permission_ignore_battery_optimize);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_ignore_battery_optimize, R.string.common_permission_ignore_battery_optimize_description);

        PERMISSION_NAME_MAP.put("android.permission.BIND_VPN_SERVICE", R.string.common_permission_vpn);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_vpn, R.string.common_permission_vpn_description);

        PERMISSION_NAME_MAP.put("android.permission.PICTURE_IN_PICTURE", R.string.common_permission_picture_in_picture);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_picture_in_picture, R.string.common_permission_picture_in_picture_description);

        PERMISSION_NAME_MAP.put("android.permission.USE_FULL_SCREEN_INTENT", R.string.common_permission_full_screen_notifications);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_full_screen_notifications, R.string.common_permission_full_screen_notifications_description);

        PERMISSION_NAME_MAP.put("android.permission.BIND_DEVICE_ADMIN", R.string.common_permission_device_admin);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_device_admin, R.string.common_permission_device_admin_description);

        PERMISSION_NAME_MAP.put("android.permission.BIND_ACCESSIBILITY_SERVICE", R.string.common_permission_accessibility_service);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_accessibility_service, R.string.common_permission_accessibility_service_description);

        PERMISSION_NAME_MAP.put("android.permission.MANAGE_MEDIA", R.string.common_permission_manage_media);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_manage_media, R.string.common_permission_manage_media_description);
    }

    /**
     * 将权限集合转换成昵称通常用于拼接到Toast提示上
     *
     * @param permissions 危险权限集合
     * @return 权限昵称结果
     */
    public static String getNickNamesByPermissions(Context context, List<IPermission> permissions) {
        // Always filters out permissions newer than the running system; the returned list already
        // has duplicates and empty names removed.
        List<String> nickNames = getNickNameListByPermissions(context, permissions, true);
        StringBuilder nickNameBuilder = new StringBuilder();
        for (String nickName : nickNames) {
            if (TextUtils.isEmpty(nickName)) {
                continue;
            }
            // The first name is appended bare and each later one is prefixed with the localized
            // comma. Camera then microphone gives the camera name, the comma, then the microphone
            // name, with no trailing separator.
            if (nickNameBuilder.length() == 0) {
                nickNameBuilder.append(nickName);
                continue;
            }
            nickNameBuilder.append(context.getString(R.string.common_permission_comma)).append(nickName);
        }
        // When every permission was filtered out or unmapped, including for an empty input list,
        // the localized unknown label is returned instead of an empty string.
        if (nickNameBuilder.length() == 0) {
            return context.getString(R.string.common_permission_unknown);
        }
        return nickNameBuilder.toString();
    }

    /**
     * 将权限集合转换成昵称集合
     *
     * @param permissions 危险权限集合
     * @param ignore 是否忽略高于当前系统版本的权限
     * @return 权限昵称结果
     */
    public static List<String> getNickNameListByPermissions(Context context, List<IPermission> permissions, boolean ignore) {
        List<String> nickNames = new ArrayList<>();
        for (IPermission permission : permissions) {
            // With ignore set, a permission whose first Android version is above SDK_INT is
            // skipped, such as one from API 33 on an API 31 device. With ignore false, every
            // permission is converted.
            if (ignore && permission.getFromAndroidVersion(context) > Build.VERSION.SDK_INT) {
                // 如果权限版本高于当前手机版本，则忽略不计
                continue;
            }
            String nickName = getNickNameByPermission(context, permission);
            // Duplicates are compared by the resolved text, so two permissions that both fall back
            // to the same group key contribute one entry, in first-seen order.
            if (TextUtils.isEmpty(nickName) || nickNames.contains(nickName)) {
                continue;
            }
            nickNames.add(nickName);
        }
        return nickNames;
    }

    /**
     * 将一个权限，转换成名称
     *
     * @param permission 危险权限
     * @return 权限名称结果
     */
    public static String getNickNameByPermission(Context context, IPermission permission) {
        Integer name = getPermissionNickNameStringId(context, permission);
        // Null means neither the name nor the group had an entry, and 0 is also treated as
        // missing. Both give an empty string, which callers skip.
        if (name == null || name == 0) {
            return "";
        }
        return context.getString(name);
    }

    /**
     * 将权限集合转换成描述通常用于给用户看
     *
     * @param permissions 危险权限集合
     * @return 权限描述结果
     */
    public static String getDescriptionsByPermissions(Context context, List<IPermission> permissions) {
        // Unlike the nickname variant, no version filtering is applied, and an empty result stays
        // an empty string rather than the unknown label.
        List<String> descriptions = getDescriptionListByPermissions(context, permissions);
        StringBuilder descriptionBuilder = new StringBuilder();
        for (String description : descriptions) {
            if (TextUtils.isEmpty(description)) {
                continue;
            }
            if (descriptionBuilder.length() == 0) {
                descriptionBuilder.append(description);
                continue;
            }
            // Entries are separated by a newline, giving one name-and-description line per
            // distinct permission label.
            descriptionBuilder.append("\n").append(description);
        }
        return descriptionBuilder.toString();
    }

    /**
     * 将权限集合转换成描述集合
     *
     * @param permissions 危险权限集合
     * @return 权限描述结果
     */
    public static List<String> getDescriptionListByPermissions(Context context, List<IPermission> permissions) {
        List<String> descriptions = new ArrayList<>();
        for (IPermission permission : permissions) {
            String description = getDescriptionByPermission(context, permission);
            // Deduplication is on the full name, colon and description text, so permissions
            // resolving to the same nickname id collapse into one line.
            if (TextUtils.isEmpty(description) || descriptions.contains(description)) {
                continue;
            }
            descriptions.add(description);
        }
        return descriptions;
    }

    /**
     * 将一个权限，转换成描述
     *
     * @param permission 危险权限
     * @return 权限描述结果
     */
    public static String getDescriptionByPermission(Context context, IPermission permission) {
        // Resolves the nickname id the same way as getNickNameByPermission and returns empty for
        // an unmapped permission. This way the description table is never queried with a missing
        // id.
        Integer name = getPermissionNickNameStringId(context, permission);
        if (name == null || name == 0) {
            return "";
        }
        String nickName = context.getString(name);
        String description = "";
        // The nickname id, not the permission, is the key here. When it has no description entry
        // the result is the name followed by the colon and nothing more.
        Integer desc = getPermissionDescriptionStringId(name);
        if (desc != null && desc != 0) {
            description = context.getString(desc);
        }
        // The colon comes from a string resource, so its form follows the app's localized strings.
        return nickName + context.getString(R.string.common_permission_colon) + description;
    }

    /**
     * 获取一个权限或者权限组的昵称的资源ID
     *
     * @param permission 权限对象
     * @return 权限昵称资源Id
     */
    public static Integer getPermissionNickNameStringId(Context context, IPermission permission) {
        String name = permission.getPermissionName();
        String group = permission.getPermissionGroup(context);

        // The exact permission name wins; the group key is tried only when the name has no
        // positive entry. For example, a name absent from the table whose group is storage_group
        // yields the storage label.
        Integer res = PERMISSION_NAME_MAP.get(name);
        if (res == null || res <= 0) {
            Integer groupRes = PERMISSION_NAME_MAP.get(group);
            if (groupRes != null && groupRes > 0) {
                return groupRes;
            }
        }
        // Returns the name lookup unchanged when the group also misses, which is null for an
        // unknown permission. Callers treat null and 0 alike.
        return res;
    }

    /**
     * 获取一个权限昵称的描述的资源ID
     *
     * @param nickName 一个权限昵称的资源ID
     * @return 一个权限昵称的描述的资源ID
     */
    public static Integer getPermissionDescriptionStringId(int nickName) {
        // The int is boxed for the lookup, and an unknown id returns null, which
        // getDescriptionByPermission checks before calling getString.
        return PERMISSION_DESCRIPTION_MAP.get(nickName);
    }
}
