package com.lorvario.common.permission;

import com.hjq.permissions.OnPermissionDescription;

/**
 * How the app describes a permission request to the user: the request goes straight on.
 */
public class PermissionDescription implements OnPermissionDescription {
}
