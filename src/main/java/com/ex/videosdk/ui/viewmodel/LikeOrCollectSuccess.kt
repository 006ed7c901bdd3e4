/*
 * Applies a like or favorite result to the view model and bumps a counter LiveData so that
 * observers see each change. It then reports the new state to an optional callback. actionType
 * picks the branch: "1" and "4" read is_like, and "2" reads is_favorites. Any other value does
 * nothing, and the callback is not called.
 */
package com.ex.videosdk.ui.viewmodel

import com.ex.videosdk.bean.SetLikeOrCollectBean
import event.EventCenter

/**
 * 点赞/收藏请求成功回调
 */
class LikeOrCollectSuccess(
    private val actionType: String,
    private val viewModel: HomeVideoViewModel,
    private val resultCallback: ((Boolean) -> Unit)?
) : Function1<SetLikeOrCollectBean, Unit> {

    override fun invoke(result: SetLikeOrCollectBean) {
        when (actionType) {
            "1" -> {
                viewModel.setLike(result.is_like == 1)
                val liveData = viewModel.liveDataSetLikeChangeEvent
                val current = liveData.value
                // The counter starts at 1 when unset and otherwise grows by one, so 3 becomes 4.
                // Each success therefore emits a new value, even when the state repeats.
                if (current == null) {
                    liveData.value = 1
                } else {
                    liveData.value = current + 1
                }
                // The callback gets true only when is_like equals 1.
                resultCallback?.invoke(result.is_like == 1)
            }
            "2" -> {
                viewModel.setLike(result.is_favorites == 1)
                val liveData = viewModel.liveDataSetCollectChangeEvent
                val current = liveData.value
                if (current == null) {
                    liveData.value = 1
                } else {
                    liveData.value = current + 1
                }
                val myFavoriteEvent = EventCenter.eventViewModel.myFavoriteChangeEvent
                val myFavoriteValue = myFavoriteEvent.value
                // The shared myFavoriteChangeEvent is written only when it is not already 1, so
                // repeated favorites do not set the same value again.
                if (myFavoriteValue == null || myFavoriteValue != 1) {
                    myFavoriteEvent.value = 1
                }
                resultCallback?.invoke(result.is_favorites == 1)
            }
            "4" -> {
                viewModel.setLike(result.is_like == 1)
                val liveData = viewModel.liveDataSetLikeChangeEvent
                val current = liveData.value
                if (current == null) {
                    liveData.value = 1
                } else {
                    liveData.value = current + 1
                }
                resultCallback?.invoke(result.is_like == 1)
            }
        }
    }
}
