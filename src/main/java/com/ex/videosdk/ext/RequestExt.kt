package com.ex.videosdk.ext

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.resource.LocaleManager
import com.ex.videosdk.R
import com.ex.videosdk.base.viewmodel.BaseViewModel
import com.ex.videosdk.util.ToastUtil
import com.google.gson.JsonParseException
import com.zjch.common.network.base.ApiResponse
import com.zjch.common.network.base.AppException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import retrofit2.HttpException
import unnamed.ApiResults
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * Runs one server call in the view model's scope: the block on the IO dispatcher, then success
 * with the reply's data when its code is 200, else error with an AppException carrying the
 * server's code and msg (or one of ApiResults.ErrorCode when the call itself failed). The
 * callbacks run on the main thread. isShowDialog shows the loading dialog of the screen observing
 * loadingChange while the call runs; isToast also shows the error message as a toast.
 */
fun <T> BaseViewModel.request(
    block: suspend () -> ApiResponse<out T>,
    success: (T) -> Unit,
    error: (AppException) -> Unit = {},
    isShowDialog: Boolean = false,
    isToast: Boolean = false
): Job {
    return viewModelScope.launch {
        if (isShowDialog) loadingChange.showLoading.value = LocaleManager.getString(R.string.bc_loading_network)
        val result = runCatching { withContext(Dispatchers.IO) { block() } }
        if (isShowDialog) loadingChange.dismissLoading.value = true
        deliver(result, success) { e ->
            if (isToast) ToastUtil.show(e.errorMsg)
            error(e)
        }
    }
}

/**
 * The same call with the view model passed in and the reply type named first, as
 * request<ResponseBody, Data>(this, ...): the reply's data is handed to success as Data. back
 * shows the error message as a toast.
 */
@Suppress("UNCHECKED_CAST")
fun <R : ApiResponse<*>, T> request(
    viewModel: BaseViewModel,
    block: suspend () -> R,
    success: (T) -> Unit,
    error: (AppException) -> Unit = {},
    back: Boolean = false
): Job = viewModel.request<T>({ block() as ApiResponse<out T> }, success, error, false, back)

/**
 * request for any view model: without loadingChange, isShowLoading has no dialog to show, so it
 * only matters to view models based on BaseViewModel.
 */
fun <T> ViewModel.launchRequest(
    block: suspend () -> ApiResponse<out T>,
    success: (T) -> Unit,
    error: (AppException) -> Unit = {},
    isShowLoading: Boolean = false
): Job {
    if (this is BaseViewModel) return request(block, success, error, isShowLoading, false)
    return viewModelScope.launch {
        val result = runCatching { withContext(Dispatchers.IO) { block() } }
        deliver(result, success, error)
    }
}

private fun <T> deliver(
    result: Result<ApiResponse<out T>>,
    success: (T) -> Unit,
    error: (AppException) -> Unit
) {
    val response = result.getOrElse {
        if (it is CancellationException) throw it
        error(toAppException(it))
        return
    }
    if (!response.isSuccess) {
        error(AppException(response.code, response.msg))
        return
    }
    // A failure inside success is reported like a failed call, so the screen leaves its loading
    // state.
    runCatching { success(response.data) }.onFailure { error(toAppException(it)) }
}

/**
 * An exception of the call as the AppException the error callbacks get.
 */
fun toAppException(e: Throwable): AppException {
    if (e is AppException) return e
    val code = when (e) {
        is SocketTimeoutException -> ApiResults.ErrorCode.TIMEOUT_ERROR
        is HttpException, is IOException -> ApiResults.ErrorCode.NETWORK_ERROR
        is JsonParseException, is JSONException -> ApiResults.ErrorCode.PARSE_ERROR
        else -> ApiResults.ErrorCode.UNKNOWN
    }
    return AppException(code.key, code.msg, e)
}
