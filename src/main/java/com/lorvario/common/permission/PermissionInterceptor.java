package com.lorvario.common.permission;

import com.hjq.permissions.OnPermissionInterceptor;

/**
 * How the app handles a permission request's result: it is delivered to the caller as it is.
 */
public class PermissionInterceptor implements OnPermissionInterceptor {
}
