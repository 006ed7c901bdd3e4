/*
 * Holds state for the "me" screen: how far the app bar has collapsed, whether the shared list is
 * in edit mode, and profile edits. The edit flag lives in the event center's shared state, so
 * other observers see the same value. A profile edit first gets a token through ApiCallHelper.
 * Only then does it send the changed fields, and on success it writes them into the shared user
 * info LiveData.
 */
package com.ex.videosdk.ui.me.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import videosdk.api.ServiceProvider
import com.ex.videosdk.base.viewmodel.BaseViewModel
import com.ex.videosdk.ext.launchRequest
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.zjch.common.network.base.AppException
import api.ApiCallHelper
import event.EventCenter.eventState as appState
import event.EventCenter.getInstance as eventCenter
import com.ex.videosdk.ext.util.showToast as showMessage

class BCMeViewModel : BaseViewModel() {

    /**
     * Starts at 0f; later values are stored exactly as passed, with no clamping.
     */
    private val _appBarCollapseProgress = MutableLiveData(0f)
    val appBarCollapseProgress: LiveData<Float> = _appBarCollapseProgress

    fun setAppBarCollapseProgress(progress: Float) {
        _appBarCollapseProgress.value = progress
    }

    /**
     * A null flag counts as not editing, because only an explicit true passes the comparison.
     */
    fun isEditing(): Boolean = appState().myListIsEdit.value == true

    fun setEditState(isEdit: Boolean) {
        appState().myListIsEdit.value = isEdit
    }

    /**
     * Only non-null arguments are sent and patched locally; modifyUserInfo(nickname = "A") sends
     * just the nickname key and leaves avatar and preference untouched.
     */
    fun modifyUserInfo(
        nickname: String? = null,
        avatar: String? = null,
        preference: Int? = null,
        onSuccess: (() -> Unit)? = null,
        onError: ((String) -> Unit)? = null
    ) {
        ApiCallHelper.execute(object : OnApiCallbackListener<String> {
            override fun onSuccess(token: String) {
                val params = createParams()
                nickname?.let { params["nickname"] = it }
                avatar?.let { params["avatar"] = it }
                preference?.let { params["video_attribute_sex"] = it }
                launchRequest({
                    ServiceProvider.service.updateUser(toJson(params))
                }, {
                    // With no cached user info nothing is patched, but the null is still assigned
                    // back, which notifies observers.
                    val userInfo = eventCenter().liveDataUserInfo.value
                    userInfo?.let { info ->
                        nickname?.let { info.nickname = it }
                        avatar?.let { info.avatar = it }
                        preference?.let { info.video_attribute_sex = it }
                    }
                    eventCenter().liveDataUserInfo.value = userInfo
                    onSuccess?.invoke()
                }, {
                    // A failed update request shows a toast before the callback, while a token
                    // failure below only reports the message.
                    it.errorMsg.showMessage()
                    onError?.invoke(it.errorMsg)
                }, isShowLoading = true)
            }

            override fun onError(e: AppException) {
                onError?.invoke(e.errorMsg)
            }
        })
    }
}
