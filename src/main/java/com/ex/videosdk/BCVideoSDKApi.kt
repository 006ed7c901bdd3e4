/*
 * Wraps each backend call of the SDK behind a token step: every public method first runs
 * checkToken, which requires a non-empty user id and then waits for ApiCallHelper.withToken to
 * succeed, and only then calls the method of the same name on BCApplication.getApiService().
 * Results and errors from both stages are passed to the caller's listener, so one onError receives
 * token failures and request failures alike. The only extra logic is in checkOrder, which can post
 * a user type to EventCenter before returning its result. The class is a lazily created singleton
 * reached through instance.
 */
package com.ex.videosdk

import android.text.TextUtils
import api.ApiCallHelper
import event.EventCenter
import com.ex.videosdk.service.impl.AdContract.AdException
import com.ex.videosdk.base.BCApplication
import com.ex.videosdk.bean.BaseListBean.BaseVideoBean
import com.ex.videosdk.bean.PageListBean
import com.ex.videosdk.bean.SDKConfig
import com.ex.videosdk.bean.UserInfoBean
import com.ex.videosdk.bean.VideoUnlockListItemBean
import com.ex.videosdk.bean.order.CheckBean
import com.ex.videosdk.bean.order.CreateBean
import com.ex.videosdk.bean.order.GoodsListBean
import com.ex.videosdk.bean.order.OrderListItemBean
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.zjch.common.network.base.AppException
import kotlin.LazyThreadSafetyMode

/**
 * The private constructor means callers can only use the shared instance below.
 */
class BCVideoSDKApi private constructor() {

    companion object {
        /**
         * SYNCHRONIZED mode locks the first access, so threads that race on it still get one
         * shared object, created once.
         */
        val instance: BCVideoSDKApi by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            BCVideoSDKApi()
        }
    }

    /**
     * Gate used by every public method: the network call only starts inside listener.onSuccess, so
     * it runs after the token step has finished and never if that step fails.
     */
    private fun checkToken(listener: OnApiCallbackListener<String>) {
        // isEmpty is true for both null and "", and the AdException is thrown synchronously out of
        // the public caller before any listener runs, so callers must catch it rather than wait
        // for onError.
        if (TextUtils.isEmpty(BCVideoSDK.getInstance().getUserId())) {
            throw AdException("userId 不能为空")
        }
        // Relays the withToken outcome one to one; the token string reaches the callers'
        // onSuccess, but none of them use its value.
        ApiCallHelper.withToken(object : OnApiCallbackListener<String> {
            override fun onSuccess(data: String) {
                listener.onSuccess(data)
            }

            override fun onError(exception: AppException) {
                listener.onError(exception)
            }
        })
    }

    /**
     *检测订单状态
     */
    fun checkOrder(orderSn: String, onApiCallbackListener: OnApiCallbackListener<CheckBean>) {
        // The order check starts only after the token step succeeds; orderSn is passed through
        // without any check.
        checkToken(object : OnApiCallbackListener<String> {
            override fun onSuccess(data: String) {
                BCApplication.getApiService()
                    .checkOrder(orderSn, object : OnApiCallbackListener<CheckBean> {
                        override fun onSuccess(data: CheckBean) {
                            // All three conditions must hold to post 1: for example goods_type 1
                            // with pay_state 0 posts nothing, and a paid order whose goods_type is
                            // not 1 posts nothing either.
                            if (data.goods_type == 1) {
                                if (data.pay_state == 1 && BCApplication.isVip()) {
                                    EventCenter.getInstance().userType.postValue(1)
                                }
                            }
                            // Forwarded whether or not the event was posted, and only after it was
                            // posted.
                            onApiCallbackListener.onSuccess(data)
                        }

                        override fun onError(exception: AppException) {
                            onApiCallbackListener.onError(exception)
                        }
                    })
            }

            // Token failures end here, so the caller sees them on the same onError as a failed
            // order request.
            override fun onError(exception: AppException) {
                onApiCallbackListener.onError(exception)
            }
        })
    }

    /**
     * 创建订单
     */
    fun createOrder(goodsId: Int, onApiCallbackListener: OnApiCallbackListener<CreateBean>) {
        // Same token-then-call chain as checkOrder, without any handling of the result; goodsId
        // goes through unchecked.
        checkToken(object : OnApiCallbackListener<String> {
            override fun onSuccess(data: String) {
                BCApplication.getApiService()
                    .createOrder(goodsId, object : OnApiCallbackListener<CreateBean> {
                        override fun onSuccess(data: CreateBean) {
                            onApiCallbackListener.onSuccess(data)
                        }

                        override fun onError(exception: AppException) {
                            onApiCallbackListener.onError(exception)
                        }
                    })
            }

            override fun onError(exception: AppException) {
                onApiCallbackListener.onError(exception)
            }
        })
    }

    /**
     *获取支付的商品列表
     */
    fun getAppGoodsList(onApiCallbackListener: OnApiCallbackListener<List<GoodsListBean>>) {
        // Takes no arguments besides the listener; the list is passed on as returned, without
        // filtering.
        checkToken(object : OnApiCallbackListener<String> {
            override fun onSuccess(data: String) {
                BCApplication.getApiService()
                    .getAppGoodsList(object : OnApiCallbackListener<List<GoodsListBean>> {
                        override fun onSuccess(data: List<GoodsListBean>) {
                            onApiCallbackListener.onSuccess(data)
                        }

                        override fun onError(exception: AppException) {
                            onApiCallbackListener.onError(exception)
                        }
                    })
            }

            override fun onError(exception: AppException) {
                onApiCallbackListener.onError(exception)
            }
        })
    }

    /**
     *获取收藏的视频列表
     */
    fun getFavoriteList(
        page: Int,
        onApiCallbackListener: OnApiCallbackListener<PageListBean<BaseVideoBean>>
    ) {
        // page is handed to the service unchanged; any range rules for it would be enforced there,
        // not here.
        checkToken(object : OnApiCallbackListener<String> {
            override fun onSuccess(data: String) {
                BCApplication.getApiService()
                    .getFavoriteList(page, object : OnApiCallbackListener<PageListBean<BaseVideoBean>> {
                        override fun onSuccess(data: PageListBean<BaseVideoBean>) {
                            onApiCallbackListener.onSuccess(data)
                        }

                        override fun onError(exception: AppException) {
                            onApiCallbackListener.onError(exception)
                        }
                    })
            }

            override fun onError(exception: AppException) {
                onApiCallbackListener.onError(exception)
            }
        })
    }

    /**
     *获取用户的交易记录
     */
    fun getOrderList(
        page: Int,
        onApiCallbackListener: OnApiCallbackListener<PageListBean<OrderListItemBean>>
    ) {
        // Same paged shape as getFavoriteList, with order items in place of videos.
        checkToken(object : OnApiCallbackListener<String> {
            override fun onSuccess(data: String) {
                BCApplication.getApiService()
                    .getOrderList(page, object : OnApiCallbackListener<PageListBean<OrderListItemBean>> {
                        override fun onSuccess(data: PageListBean<OrderListItemBean>) {
                            onApiCallbackListener.onSuccess(data)
                        }

                        override fun onError(exception: AppException) {
                            onApiCallbackListener.onError(exception)
                        }
                    })
            }

            override fun onError(exception: AppException) {
                onApiCallbackListener.onError(exception)
            }
        })
    }

    /**
     *获取SDK的相关配置
     */
    fun getSDKConfig(onApiCallbackListener: OnApiCallbackListener<SDKConfig>) {
        // The config comes back through the same token gate, so a missing user id blocks it as
        // well.
        checkToken(object : OnApiCallbackListener<String> {
            override fun onSuccess(data: String) {
                BCApplication.getApiService()
                    .getSDKConfig(object : OnApiCallbackListener<SDKConfig> {
                        override fun onSuccess(data: SDKConfig) {
                            onApiCallbackListener.onSuccess(data)
                        }

                        override fun onError(exception: AppException) {
                            onApiCallbackListener.onError(exception)
                        }
                    })
            }

            override fun onError(exception: AppException) {
                onApiCallbackListener.onError(exception)
            }
        })
    }

    /**
     *获取用户的详情
     */
    fun getUserInfo(onApiCallbackListener: OnApiCallbackListener<UserInfoBean>) {
        // A user-info request with an empty user id throws instead of calling onError.
        checkToken(object : OnApiCallbackListener<String> {
            override fun onSuccess(data: String) {
                BCApplication.getApiService()
                    .getUserInfo(object : OnApiCallbackListener<UserInfoBean> {
                        override fun onSuccess(data: UserInfoBean) {
                            onApiCallbackListener.onSuccess(data)
                        }

                        override fun onError(exception: AppException) {
                            onApiCallbackListener.onError(exception)
                        }
                    })
            }

            override fun onError(exception: AppException) {
                onApiCallbackListener.onError(exception)
            }
        })
    }

    /**
     *获取浏览历史
     */
    fun getVideoHistoryList(
        page: Int,
        onApiCallbackListener: OnApiCallbackListener<PageListBean<BaseVideoBean>>
    ) {
        // Uses the same paged video type as getFavoriteList, so both can be shown by one list
        // handler.
        checkToken(object : OnApiCallbackListener<String> {
            override fun onSuccess(data: String) {
                BCApplication.getApiService()
                    .getVideoHistoryList(page,object : OnApiCallbackListener<PageListBean<BaseVideoBean>>{
                        override fun onSuccess(data: PageListBean<BaseVideoBean>) {
                            onApiCallbackListener.onSuccess(data)
                        }

                        override fun onError(exception: AppException) {
                            onApiCallbackListener.onError(exception)
                        }

                    })
            }

            override fun onError(exception: AppException) {
                onApiCallbackListener.onError(exception)
            }
        })
    }

    /**
     *获取用户解锁列表
     */
    fun getVideoUnlockList(
        page: Int,
        onApiCallbackListener: OnApiCallbackListener<PageListBean<VideoUnlockListItemBean>>
    ) {
        // Last of the paged wrappers; like the others it adds nothing to the data it forwards.
        checkToken(object : OnApiCallbackListener<String> {
            override fun onSuccess(data: String) {
                BCApplication.getApiService().getVideoUnlockList(
                    page,
                    object : OnApiCallbackListener<PageListBean<VideoUnlockListItemBean>> {
                        override fun onSuccess(data: PageListBean<VideoUnlockListItemBean>) {
                            onApiCallbackListener.onSuccess(data)
                        }

                        override fun onError(exception: AppException) {
                            onApiCallbackListener.onError(exception)
                        }
                    }
                )
            }

            override fun onError(exception: AppException) {
                onApiCallbackListener.onError(exception)
            }
        })
    }
}
