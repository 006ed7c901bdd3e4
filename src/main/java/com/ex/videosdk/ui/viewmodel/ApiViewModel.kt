/*
 * Wraps the remote calls for the SDK's config, user, catalogue, order, upload and motivation-task
 * features, each method building a parameter map and passing a suspend call on
 * ServiceProvider.service to the shared request helper. Results go back through the caller's
 * OnApiCallbackListener or lambdas rather than through observable state, so the view model keeps
 * no fields of its own. Almost all calls pass isToast = false, leaving error display to the
 * caller; only motivationCreateLastEpisodeTask asks request to toast. The check-task and
 * update-ecpm calls retry themselves after a 500 ms loadingDelay, counting down maxRepeat on each
 * attempt.
 */
package com.ex.videosdk.ui.viewmodel

import event.EventCenter
import videosdk.api.ServiceProvider
import com.ex.videosdk.ext.util.showToast as toast
import com.ex.videosdk.base.viewmodel.BaseViewModel
import com.ex.videosdk.bean.BaseListBean
import com.ex.videosdk.bean.PageListBean
import com.ex.videosdk.bean.SDKConfig
import com.ex.videosdk.bean.UserInfoBean
import com.ex.videosdk.bean.VideoUnlockListItemBean
import com.ex.videosdk.bean.motivation.CheckTaskBean
import com.ex.videosdk.bean.motivation.CreateTaskBean
import com.ex.videosdk.bean.order.CheckBean
import com.ex.videosdk.bean.order.CreateBean
import com.ex.videosdk.bean.order.GoodsListBean
import com.ex.videosdk.bean.order.OrderListItemBean
import com.ex.videosdk.ext.request
import com.ex.videosdk.ext.util.loadingDelay
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.zjch.common.network.base.AppException
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ApiViewModel : BaseViewModel() {

    // 获取app基础配置
    fun getSDKConfig(callback: OnApiCallbackListener<SDKConfig>) {
        val params = createParams()
        request(
            block = {
                ServiceProvider.service.getSdkConfig(params.toJson())
            },
            success = {
                EventCenter.getInstance().config.value = it
                EventCenter.getInstance().initConfig(it)
                callback.onSuccess(it)
            },
            error = {
                callback.onError(it)
            },
            isToast = false
        )
    }

    fun getUserInfo(callback: OnApiCallbackListener<UserInfoBean>) {
        val params = createParams()
        request(
            block = {
                ServiceProvider.service.getUserInfo(params.toJson())
            },
            success = {
                callback.onSuccess(it)
            },
            error = {
                callback.onError(it)
            },
            isToast = false
        )
    }

    fun getAppGoodsList(callback: OnApiCallbackListener<List<GoodsListBean>>) {
        val params = createParams()
        request(
            block = {
                ServiceProvider.service.getAppGoodsList(params.toJson())
            },
            success = {
                callback.onSuccess(it)
            },
            error = {
                callback.onError(it)
            },
            isToast = false
        )
    }

    fun getVideoUnlockList(page: Int, callback: OnApiCallbackListener<PageListBean<VideoUnlockListItemBean>>) {
        // createListParams takes the page number, so paging is handled by that helper rather than
        // by keys added here.
        val params = createListParams(page)
        request(
            block = {
                ServiceProvider.service.getUnlockList(params.toJson())
            },
            success = {
                callback.onSuccess(it)
            },
            error = {
                callback.onError(it)
            },
            isToast = false
        )
    }

    fun getVideoHistoryList(page: Int, callback: OnApiCallbackListener<PageListBean<BaseListBean.BaseVideoBean>>) {
        val params = createListParams(page)
        request(
            block = {
                ServiceProvider.service.getVideoHistory(params.toJson())
            },
            success = {
                // 将列表项转为通用视频类型后回调
                callback.onSuccess(
                    PageListBean(
                        it.page,
                        it.page_size,
                        it.pages,
                        it.total,
                        it.list.map { item -> item as BaseListBean.BaseVideoBean }.toMutableList()
                    )
                )
            },
            error = {
                callback.onError(it)
            },
            isToast = false
        )
    }

    fun getFavoriteList(page: Int, callback: OnApiCallbackListener<PageListBean<BaseListBean.BaseVideoBean>>) {
        val params = createListParams(page)
        request(
            block = {
                ServiceProvider.service.getFavoriteList(params.toJson())
            },
            success = {
                // 将列表项转为通用视频类型后回调
                callback.onSuccess(
                    PageListBean(
                        it.page,
                        it.page_size,
                        it.pages,
                        it.total,
                        it.list.map { item -> item as BaseListBean.BaseVideoBean }.toMutableList()
                    )
                )
            },
            error = {
                callback.onError(it)
            },
            isToast = false
        )
    }

    fun getOrderList(page: Int, callback: OnApiCallbackListener<PageListBean<OrderListItemBean>>) {
        val params = createListParams(page)
        request(
            block = {
                ServiceProvider.service.getOrderList(params.toJson())
            },
            success = {
                callback.onSuccess(it)
            },
            error = {
                callback.onError(it)
            },
            isToast = false
        )
    }

    fun createOrder(goodsId: Int, callback: OnApiCallbackListener<CreateBean>) {
        val params = createParams()
        // Only goods_id varies; video_id, episode_no and pay_strategy_id are always sent as 0, so
        // an order made here carries no video or episode.
        params["video_id"] = 0
        params["goods_id"] = goodsId
        params["episode_no"] = 0
        params["pay_strategy_id"] = 0
        request(
            block = {
                ServiceProvider.service.createOrder(params.toJson())
            },
            success = {
                callback.onSuccess(it)
            },
            error = {
                callback.onError(it)
            },
            isToast = false
        )
    }

    fun checkOrder(orderSn: String, callback: OnApiCallbackListener<CheckBean>) {
        val params = createParams()
        // The caller's orderSn is sent under the key order_no.
        params["order_no"] = orderSn
        request(
            block = {
                ServiceProvider.service.checkOrder(params.toJson())
            },
            success = {
                callback.onSuccess(it)
            },
            error = {
                callback.onError(it)
            },
            isToast = false
        )
    }

    fun uploadPhoto(imagePath: String, onSuccess: (String) -> Unit, onError: (String) -> Unit) {
        val imageFile = File(imagePath)
        // The token is read from the shared parameter map instead of being added to a JSON body,
        // because the upload sends it as a separate argument beside the multipart part; if the map
        // has no token, an empty string is sent.
        val token = createParams()["token"]?.toString() ?: ""
        val requestFile = RequestBody.create(MediaType.parse("image/*"), imageFile)
        val body = MultipartBody.Part.createFormData("file", imageFile.name, requestFile)

        request(
            block = {
                ServiceProvider.service.uploadFile(token, body)
            },
            success = {
                onSuccess(it)
            },
            error = {
                it.errorMsg.toast()
                onError(it.errorMsg)
            },
            isToast = false // 由上方错误回调进行提醒
        )
    }

    /**
     * ADS 再看激励任务
     */
    fun motivationCheckTask(
        taskId: String,
        ecpm: Int,
        maxRepeat: Int,
        success: (CheckTaskBean) -> Unit,
        error: (AppException) -> Unit
    ) {
        // Parameters are built by hand with the token taken from EventCenter, not through
        // createParams.
        val params = mutableMapOf<String, Any>()
        params["token"] = EventCenter.getInstance().token.value ?: ""
        params["task_id"] = taskId
        params["ecpm"] = ecpm
        request(isToast = false, block = {
            ServiceProvider.service.checkTask(params.toJson())
        }, success = {
            if (it.state == 0 && maxRepeat > 0) {
                loadingDelay(500) {
                    motivationCheckTask(taskId, ecpm, maxRepeat - 1, success, error)
                }
            } else {
                success(it)
            }
        }, error = {
            if (maxRepeat > 0) {
                loadingDelay(500) {
                    motivationCheckTask(taskId, ecpm, maxRepeat - 1, success, error)
                }
            } else {
                error(it)
            }
        })
    }

    /**
     * ADS 再看激励任务
     */
    fun motivationCreateLastEpisodeTask(
        videoId: Int,
        adPlatform: Int,
        success: (CreateTaskBean) -> Unit,
        error: (AppException) -> Unit
    ) {
        val params = mutableMapOf<String, Any>()
        params["token"] = EventCenter.getInstance().token.value ?: ""
        params["video_id"] = videoId
        params["ad_platform"] = adPlatform
        // Unlike the other calls, this one lets request show a toast on failure, and it never
        // retries.
        request(isToast = true, block = {
            ServiceProvider.service.createLastEpisodeTask(params.toJson())
        }, success = {
            success(it)
        }, error = {
            error(it)
        })
    }

    /**
     * [adPlatform] 广告平台
     */
    fun updateMotivationEcpm(
        taskId: String,
        ecpm: Int,
        adPlatform: Int,
        maxRepeat: Int,
        success: (Any) -> Unit,
        error: () -> Unit
    ) {
        val params = mutableMapOf<String, Any>()
        params["token"] = EventCenter.getInstance().token.value ?: ""
        params["task_id"] = taskId
        params["ecpm"] = ecpm
        params["ad_platform"] = adPlatform
        request(isToast = false, block = {
            ServiceProvider.service.updateEcpm(params.toJson())
        }, success = {
            success(it)
        }, error = {
            if (maxRepeat > 0) {
                loadingDelay(500) {
                    updateMotivationEcpm(taskId, ecpm, adPlatform, maxRepeat - 1, success, error)
                }
            } else {
                error()
            }
        })
    }
}
