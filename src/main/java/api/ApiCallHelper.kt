package api

import com.ex.videosdk.bean.TokenBean
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.zjch.common.network.base.AppException
import event.EventCenter

/**
 * Makes sure the SDK is logged in before a server call: with a stored token the listener gets it
 * at once, otherwise AppViewModel.loginSDK runs first and the listener gets the new token or the
 * login error.
 */
object ApiCallHelper {

    @JvmStatic
    fun execute(listener: OnApiCallbackListener<in String>) {
        val appViewModel = EventCenter.appViewModel
        val token = appViewModel.token.value
        if (!token.isNullOrEmpty()) {
            listener.onSuccess(token)
            return
        }
        appViewModel.loginSDK(object : OnApiCallbackListener<TokenBean> {
            override fun onSuccess(data: TokenBean) {
                listener.onSuccess(data.token)
            }

            override fun onError(e: AppException) {
                listener.onError(e)
            }
        })
    }

    @JvmStatic
    fun request(listener: OnApiCallbackListener<in String>) = execute(listener)

    @JvmStatic
    fun call(listener: OnApiCallbackListener<in String>) = execute(listener)

    @JvmStatic
    fun doRequest(listener: OnApiCallbackListener<in String>) = execute(listener)

    @JvmStatic
    fun withToken(listener: OnApiCallbackListener<in String>) = execute(listener)

    @JvmStatic
    fun login(listener: OnApiCallbackListener<in String>) = execute(listener)

    @JvmStatic
    fun registerCallback(listener: OnApiCallbackListener<in String>) = execute(listener)

    @JvmStatic
    fun prepare(listener: OnApiCallbackListener<in String>) = execute(listener)
}
