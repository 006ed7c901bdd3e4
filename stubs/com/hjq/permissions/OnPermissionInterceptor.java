/*
 * Stand-in for XXPermissions' OnPermissionInterceptor: the app's hook between a finished request
 * and its callback. XXPermissions creates one instance per request from the class given to
 * setPermissionInterceptor. The default hands the result straight to the callback.
 */
package com.hjq.permissions;

import android.app.Activity;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public interface OnPermissionInterceptor {

    /**
     * Delivers the result. An override that still wants the caller to hear about it must call
     * callback.onResult itself.
     */
    default void deliverPermissionRequestResult(Activity activity, List<IPermission> requestList,
                                                List<IPermission> grantedList, List<IPermission> deniedList,
                                                OnPermissionCallback callback) {
        callback.onResult(grantedList, deniedList);
    }
}
