package com.ex.videosdk.ui.activity

import androidx.lifecycle.withResumed

import app.resource.LocaleManager as ResourceUtil

import com.ex.videosdk.R
import com.ex.videosdk.util.ToastUtil

// Shows the toast once the activity is at least resumed.
internal suspend fun VideoDetailListNewActivity.lifecycleResume() {
    // If the lifecycle is destroyed first, this throws and the toast never shows.
    lifecycle.withResumed {
        ToastUtil.show(ResourceUtil.getString(R.string.order_payment_data_exception) + "1")
    }
}
