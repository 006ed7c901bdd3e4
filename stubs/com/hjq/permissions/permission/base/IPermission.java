/*
 * Stand-in for XXPermissions' IPermission: one permission as the app asks for it.
 */
package com.hjq.permissions.permission.base;

import android.content.Context;

public interface IPermission {

    /**
     * The Android permission name, e.g. android.permission.CAMERA.
     */
    String getPermissionName();

    /**
     * The API level where the permission appeared.
     */
    int getFromAndroidVersion(Context context);

    /**
     * The group name the permission is shown under (e.g. "storage_group"), or null when it has none.
     */
    String getPermissionGroup(Context context);
}
