/*
 * Shows the error's message as a toast, then hides the given fragment's loading indicator.
 */
package com.ex.videosdk.ui.fragment

import com.ex.videosdk.service.Error
import com.ex.videosdk.util.ToastUtil

class ErrorToastTask(val err: Error, val fragment: VideoAdvMaskFragment) : Runnable {
    override fun run() {
        ToastUtil.show(err.errorMsg)
        fragment.dismissLoading()
    }
}
