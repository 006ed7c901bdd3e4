/*
 * Permission callback whose two methods both do nothing.
 */
package com.ex.videosdk.ui.activity

import com.ex.videosdk.veiw.xpop.util.XPermission

internal object PermissionCallback : XPermission.bcaaa_2 {
    override fun bcaaa() = Unit
    override fun bcaab() = Unit
}
