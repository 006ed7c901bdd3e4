/*
 * Sends feedback and uploads proof images for the feedback screen. Both calls go through
 * ApiCallHelper.call first, and only when its listener reports success do they build the request
 * and run it through request with isToast false. A server error is then toasted here and passed to
 * onError. A failure reported by ApiCallHelper goes to onError directly, falling back to a fixed
 * message when it has no error text.
 */
package com.ex.videosdk.ui.me.viewModel

import videosdk.api.ServiceProvider
import api.ApiCallHelper
import com.ex.videosdk.base.viewmodel.BaseViewModel
import com.ex.videosdk.ext.request
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.zjch.common.network.base.AppException
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import com.ex.videosdk.util.ToastUtil as ToastHelper
import java.io.File

/**
 * 意见反馈提交与图片上传业务 ViewModel
 */
class BCFeedbackViewModel : BaseViewModel() {

    /**
     * 提交反馈内容
     * @param type 反馈类型
     * @param questionType 问题回传的类型
     * @param imagePaths 上传的证明图片路径集合
     * @param contact 联系方式
     * @param suggestion 详细的问题描述或建议
     */
    fun submitFeedback(
        type: Int,
        questionType: String,
        imagePaths: List<String>,
        contact: String,
        suggestion: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        ApiCallHelper.call(object : OnApiCallbackListener<String> {
            override fun onSuccess(accessToken: String) {
                // createParams supplies the shared base fields; the feedback fields are added to a
                // mutable copy, and the whole map is sent as JSON.
                val params = createParams().toMutableMap().apply {
                    this["type"] = type
                    this["question_type"] = questionType
                    this["images"] = imagePaths
                    this["contact_info"] = contact
                    this["suggestion"] = suggestion
                }

                request(
                    block = {
                        ServiceProvider.service.sendFeedback(params.toJson())
                    },
                    success = { onSuccess.invoke() },
                    error = { ex ->
                        ToastHelper.show(ex.errorMsg)
                        onError.invoke(ex.errorMsg)
                    },
                    isToast = false
                )
            }

            override fun onError(e: AppException?) {
                // A null exception or a null message falls back to the fixed failure text.
                onError.invoke(e?.errorMsg ?: "请求失败")
            }
        })
    }

    /**
     * 执行上传本地文件到服务端
     * @param localPath 本地图片路径
     */
    fun uploadImage(
        localPath: String,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        val file = File(localPath)
        // A missing file is reported at once, with no network call.
        if (!file.exists()) {
            onError.invoke("文件不存在")
            return
        }

        ApiCallHelper.call(object : OnApiCallbackListener<String> {
            override fun onSuccess(accessToken: String) {
                // The token comes from the base params, and a missing entry is sent as an empty
                // string.
                val tokenStr = createParams()["token"]?.toString() ?: ""
                // The part is sent under the form field file, with the local file name and a
                // generic image media type.
                val requestFile = RequestBody.create(MediaType.parse("image/*"), file)
                val body = MultipartBody.Part.createFormData("file", file.name, requestFile)

                request(
                    block = {
                        ServiceProvider.service.uploadFile(tokenStr, body)
                    },
                    success = { data ->
                        onSuccess.invoke(data)
                    },
                    error = { ex ->
                        ToastHelper.show(ex.errorMsg)
                        onError.invoke(ex.errorMsg)
                    },
                    isToast = false
                )
            }

            override fun onError(e: AppException?) {
                onError.invoke(e?.errorMsg ?: "请求失败")
            }
        })
    }
}
