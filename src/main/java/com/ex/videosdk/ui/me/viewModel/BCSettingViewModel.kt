/*
 * Backs the settings screen with a fixed entry list and profile updates. An avatar change runs in
 * two stages. First the event center uploads the file, and only the URL it returns goes into
 * modifyUserInfo. modifyUserInfo gets a token, sends the non-null fields, then copies them into
 * the shared user info LiveData. Nickname and preference edits call modifyUserInfo directly.
 */
package com.ex.videosdk.ui.me.viewModel

import videosdk.api.ServiceProvider
import com.ex.videosdk.base.viewmodel.BaseViewModel
import com.ex.videosdk.ext.launchRequest
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.zjch.common.network.base.AppException
import api.ApiCallHelper
import app.settings.SettingEntry
import app.settings.SettingType
import event.EventCenter.getInstance as eventCenter
import com.ex.videosdk.ext.util.showToast as showMessage

class BCSettingViewModel : BaseViewModel() {

    /**
     * Three entries in this order: nickname, avatar, feedback; being a var, the whole list can be
     * swapped out.
     */
    var settings: List<SettingEntry> = listOf(
        SettingEntry.createEntry(SettingType.NICKNAME),
        SettingEntry.createEntry(SettingType.AVATAR),
        SettingEntry.createEntry(SettingType.FEEDBACK),
    )


    /**
     * If the upload fails, no profile request is made and the upload's message goes straight to
     * onError.
     */
    fun updateAvatar(
        filePath: String,
        onSuccess: (() -> Unit)? = null,
        onError: ((String) -> Unit)? = null
    ) {
        eventCenter().uploadPhoto(filePath, { url ->
            modifyUserInfo(avatar = url, onSuccess = onSuccess, onError = onError)
        }, { msg ->
            onError?.invoke(msg)
        })
    }

    /**
     * Each null argument is left out of both the request and the local copy;
     * modifyUserInfo(preference = 1) sends only video_attribute_sex.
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
                    val userInfo = eventCenter().liveDataUserInfo.value
                    // Only fields that were sent are copied into the cached info, so it matches
                    // what the server accepted.
                    userInfo?.let { info ->
                        nickname?.let { info.nickname = it }
                        avatar?.let { info.avatar = it }
                        preference?.let { info.video_attribute_sex = it }
                    }
                    eventCenter().liveDataUserInfo.value = userInfo
                    onSuccess?.invoke()
                }, {
                    // A request failure both toasts and forwards the message; a token failure only
                    // forwards it.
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
