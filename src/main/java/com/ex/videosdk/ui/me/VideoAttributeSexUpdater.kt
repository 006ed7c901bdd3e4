package com.ex.videosdk.ui.me

import api.ApiCallHelper
import com.ex.videosdk.base.BCApplication
import com.ex.videosdk.ext.request
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.zjch.common.network.base.AppException
import event.EventCenter
import videosdk.api.ServiceProvider

/**
 * Saves the user's video preference (video_attribute_sex: 0 all, 1 male, 2 female) on the server,
 * then in the cached user info, for BCVideoSDK.setVideoAttributeSex.
 */
object VideoAttributeSexUpdater {

    fun update(sex: Int, onSuccess: () -> Unit, onError: (Int, String) -> Unit) {
        ApiCallHelper.execute(object : OnApiCallbackListener<String> {
            override fun onSuccess(token: String) {
                val viewModel = BCApplication.gApiViewModelInstance
                val params = viewModel.createParams(token)
                params["video_attribute_sex"] = sex
                viewModel.request({
                    ServiceProvider.service.updateUser(viewModel.toJson(params))
                }, {
                    // Observers of the user info see the new preference.
                    val userInfo = EventCenter.appViewModel.liveDataUserInfo.value
                    userInfo?.let { info ->
                        info.video_attribute_sex = sex
                        EventCenter.appViewModel.liveDataUserInfo.value = info
                    }
                    onSuccess()
                }, {
                    onError(it.errCode, it.errorMsg)
                }, isToast = true)
            }

            override fun onError(e: AppException) {
                onError(e.errCode, e.errorMsg)
            }
        })
    }
}
