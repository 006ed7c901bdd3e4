/*
 * Shows the localized payment data exception message as a toast, with "1" appended to it.
 */
package com.ex.videosdk.ui.activity

import app.resource.LocaleManager as ResourceUtil

import com.ex.videosdk.R
import com.ex.videosdk.util.ToastUtil

internal class ShowDataExceptionToast : () -> Unit {
    override fun invoke() {
        ToastUtil.show(ResourceUtil.getString(R.string.order_payment_data_exception) + "1")
    }
}
