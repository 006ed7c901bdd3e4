/*
 * Stand-in for XXPermissions' OnPermissionCallback: receives the outcome of one request.
 */
package com.hjq.permissions;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * Called once per request; every requested permission is in exactly one of the two lists.
     */
    void onResult(List<IPermission> grantedList, List<IPermission> deniedList);
}
