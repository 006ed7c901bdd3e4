/*
 * Stand-in for XXPermissions' OnPermissionDescription: the app's hook that explains a request to
 * the user. XXPermissions creates one instance per request from the class given to
 * setPermissionDescription. Every method has a default, so an empty implementation asks at once.
 */
package com.hjq.permissions;

import android.app.Activity;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public interface OnPermissionDescription {

    /**
     * Called before the system is asked. Run continueRequest to go on, or stopRequest to give up
     * (the callback then gets the current state).
     */
    default void askWhetherRequestPermission(Activity activity, List<IPermission> requestList,
                                             Runnable continueRequest, Runnable stopRequest) {
        continueRequest.run();
    }

    /**
     * Called right before the system dialogs or settings pages are shown.
     */
    default void onRequestPermissionStart(Activity activity, List<IPermission> requestList) {
    }

    /**
     * Called after the last answer came back, before the result is delivered.
     */
    default void onRequestPermissionEnd(Activity activity, List<IPermission> requestList) {
    }
}
