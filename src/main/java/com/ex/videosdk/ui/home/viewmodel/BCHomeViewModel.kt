/*
 * Home-screen view model that loads the tab list and the hot search words and publishes them
 * through LiveData. Each loader first calls ApiCallHelper.request, and only in that callback's
 * onSuccess does it start the service call through launchRequest. A failure at either stage sets a
 * failed HomeLoadResult or an empty word list. One shared instance lives in the companion object
 * until clearInstance drops it.
 */
package com.ex.videosdk.ui.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ex.videosdk.ext.util.showToast as showMessage
import api.ApiCallHelper
import model.HomeLoadResult
import com.ex.videosdk.base.viewmodel.BaseViewModel
import com.ex.videosdk.ext.launchRequest
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.ex.videosdk.ui.home.model.BCHomeTabModel
import com.ex.videosdk.ui.home.model.BCSearchWords
import com.zjch.common.network.base.AppException
import videosdk.api.ServiceProvider

class BCHomeViewModel : BaseViewModel() {

    val liveDataTabList = MutableLiveData<HomeLoadResult<BCHomeTabModel>>()

    val liveDataHotSearchWords = MutableLiveData<List<BCSearchWords>>()

    /**
     * Starts at 0.0 so observers read a number at once instead of null.
     */
    val homePageTopBarAlpha = MutableLiveData<Double>().apply { value = 0.0 }

    companion object {
        //<editor-fold desc="单例模式">
        @Volatile
        private var INSTANCE: BCHomeViewModel? = null

        fun getInstance(): BCHomeViewModel {
            // Double-checked locking: a fast read of the volatile field, then a recheck inside the
            // lock so two threads cannot each create an instance.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: BCHomeViewModel().also {
                    INSTANCE = it
                }
            }
        }

        /**
         * 清除单例
         */
        fun clearInstance() {
            // The next getInstance builds a fresh view model, while holders of the old reference
            // keep using it.
            INSTANCE = null
        }
    }

    fun getHomeTabList() {
        ApiCallHelper.request(object : OnApiCallbackListener<Any?> {
            override fun onSuccess(responseData: Any?) {
                loadTabs(responseData as String?)
            }

            override fun onError(error: AppException?) {
                // A null error becomes code -1 with an empty message, so the failed result never
                // carries nulls.
                val errCode = error?.errCode ?: -1
                val errorMsg = error?.errorMsg ?: ""
                liveDataTabList.value = HomeLoadResult(
                    isSuccess = false,
                    errorCode = errCode,
                    errorMsg = errorMsg,
                    isRefresh = true,
                    dataList = arrayListOf()
                )
            }

            fun loadTabs(responseData: String?) {
                val params = createParams()
                // launchRequest takes the service call, then a success handler and an error
                // handler, in that order.
                this@BCHomeViewModel.launchRequest({
                    ServiceProvider.service.getHomeTabList(toJson(params))
                }, {
                    // For an empty list, isEmpty and isFirstEmpty are both true; hasMore is always
                    // false because the tabs arrive in a single load.
                    liveDataTabList.value = HomeLoadResult(
                        isSuccess = true,
                        isRefresh = true,
                        isEmpty = it.isEmpty(),
                        hasMore = false,
                        isFirstEmpty = it.isEmpty(),
                        dataList = it
                    )
                }, {
                    // Unlike onError above, this failure path also shows the message to the user
                    // before publishing the failed result.
                    it.errorMsg.showMessage()
                    liveDataTabList.value =
                        HomeLoadResult(
                            isSuccess = false,
                            errorCode = it.errCode,
                            errorMsg = it.errorMsg,
                            isRefresh = true,
                            dataList = arrayListOf()
                        )
                }, isShowLoading = true)
            }
        })
    }

    fun getHotSearchWords() {
        ApiCallHelper.request(object : OnApiCallbackListener<Any?> {
            override fun onSuccess(responseData: Any?) {
                loadWords(responseData as String?)
            }

            override fun onError(error: AppException?) {
                // Clears the words silently, with no message shown.
                liveDataHotSearchWords.value = emptyList()
            }

            fun loadWords(responseData: String?) {
                val params = createParams()
                this@BCHomeViewModel.launchRequest({
                    ServiceProvider.service.getHotSearchWords(toJson(params))
                }, {
                    // Words are published only when the flag equals 1 and the list is non-empty; a
                    // flag of 0 with three words still yields an empty list.
                    if (it.is_show_search_word == 1 && it.search_candidate_words.isNotEmpty()) {
                        liveDataHotSearchWords.value = it.search_candidate_words
                    } else {
                        liveDataHotSearchWords.value = emptyList()
                    }
                }, {
                    it.errorMsg.showMessage()
                    liveDataHotSearchWords.value = emptyList()
                }, isShowLoading = false)
            }
        })
    }
}
