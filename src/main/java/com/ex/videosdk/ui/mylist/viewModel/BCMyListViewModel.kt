/*
 * Backs a screen with two paged lists, the chasing (favorite) list and the watch history, plus
 * multi-select editing and batch deletion. Each loader resets or advances its own page counter,
 * fetches through ServiceProvider.service inside request, then replaces or appends to its LiveData
 * result. A failed load-more steps the counter back. Selection lives in selectedVideoIds, where
 * null means view-only and a set means editing. When liveDataSelectedAll is true, each later
 * successful load reselects every item, and a successful delete filters the cached list and
 * empties the selection.
 */
package com.ex.videosdk.ui.mylist.viewModel

import androidx.lifecycle.MutableLiveData
import videosdk.api.ServiceProvider
import com.ex.videosdk.base.viewmodel.BaseViewModel
import com.ex.videosdk.ext.request
import com.ex.videosdk.ui.home.model.BCAlbumItem
import model.HomeLoadResult

class BCMyListViewModel : BaseViewModel() {
    val liveDataChasingList = MutableLiveData<HomeLoadResult<BCAlbumItem>>()
    val liveDataHistoryList = MutableLiveData<HomeLoadResult<BCAlbumItem>>()
    val selectedVideoIds = MutableLiveData<MutableSet<Int>?>()  // 编辑时选中列表的 videoId, 进入只做查询时为 null
    /**
     * Set to false on every deselect and every edit-state change; while it is true, successful
     * page loads select the newly appended items too.
     */
    val liveDataSelectedAll = MutableLiveData<Boolean>()
    /**
     * Pages are 1-based, and load-more increments before the request, so the error path must
     * decrement to retry the same page.
     */
    private var chasingPage = 1
    private var historyPage = 1

    fun getChasingList(isRefresh: Boolean) {
        // Each list keeps its own page counter.
        chasingPage = if (isRefresh) 1 else chasingPage + 1
        request({
            val params = createListParams(chasingPage)
            val json = toJson(params)
            ServiceProvider.service.getFavoriteList(json)
        }, {
            val result = mutableListOf<BCAlbumItem>()
            // Load-more keeps the cached items and appends the new page, while a refresh starts
            // over. Example: 20 cached and 20 returned gives 40.
            if (!isRefresh) {
                result.addAll(liveDataChasingList.value?.dataList ?: emptyList<BCAlbumItem>())
            }
            result.addAll(it.list)
            // hasMore compares the returned page with the total pages, so page 2 of 3 gives true.
            // isEmpty describes only this page, not the accumulated list.
            liveDataChasingList.value = HomeLoadResult(
                isSuccess = true,
                isRefresh = isRefresh,
                isEmpty = it.list.isEmpty(),
                hasMore = it.page < it.pages,
                isFirstEmpty = it.list.isEmpty() && isRefresh,
                dataList = result
            )
            if (selectedVideoIds.value != null && liveDataSelectedAll.value == true) {
                selectAll()
            }
        }, error = {
            if (isRefresh) {
                liveDataChasingList.value = HomeLoadResult(
                    isSuccess = false,
                    dataList = mutableListOf()
                )
            } else {
                chasingPage--
                liveDataChasingList.value?.success = false
                // Reassigning the same instance still notifies observers, because setValue
                // dispatches without comparing values.
                liveDataChasingList.value = liveDataChasingList.value
            }
        }, isToast = true)
    }

    fun getHistoryList(isRefresh: Boolean) {
        historyPage = if (isRefresh) 1 else historyPage + 1
        request({
            val params = createListParams(historyPage)
            val json = toJson(params)
            ServiceProvider.service.getVideoHistory(json)
        }, {
            val result = mutableListOf<BCAlbumItem>()
            if (!isRefresh) {
                result.addAll(liveDataHistoryList.value?.dataList ?: emptyList<BCAlbumItem>())
            }
            // History entries are mapped to BCAlbumItem so both lists share one item type, with
            // episode_no carried into last_episode_no.
            val list = it.list.map { history ->
                BCAlbumItem(
                    logo_img = history.logo_img,
                    video_id = history.video_id,
                    video_title = history.video_title,
                    last_episode_no = history.episode_no,
                    video_total = history.video_total,

                    corner_label_name = history.corner_label_name,
                    corner_label_type = history.corner_label_type
                )
            }
            result.addAll(list)
            liveDataHistoryList.value = HomeLoadResult(
                isSuccess = true,
                isRefresh = isRefresh,
                isEmpty = it.list.isEmpty(),
                hasMore = it.page < it.pages,
                isFirstEmpty = it.list.isEmpty() && isRefresh,
                dataList = result
            )
            if (selectedVideoIds.value != null && liveDataSelectedAll.value == true) {
                selectAll()
            }
        }, error = {
            if (isRefresh) {
                liveDataHistoryList.value = HomeLoadResult(
                    isSuccess = false,
                    dataList = mutableListOf()
                )
            } else {
                historyPage--
                liveDataHistoryList.value?.success = false
                liveDataHistoryList.value = liveDataHistoryList.value
            }
        }, isToast = true)
    }

    fun selectItem(videoId: Int) {
        // A null set is replaced by a new one, so calling this outside edit mode starts a
        // selection. Removing any id clears select-all.
        val videoIds = selectedVideoIds.value ?: mutableSetOf()
        if (videoIds.contains(videoId)) {
            videoIds.remove(videoId)
            liveDataSelectedAll.value = false
        } else {
            videoIds.add(videoId)
        }
        selectedVideoIds.value = videoIds
    }

    fun selectAll() {
        if (selectedVideoIds.value == null) return
        // The chasing list is used whenever it holds a value; the history list is used only when
        // the chasing list was never set.
        val dataList = if (liveDataChasingList.value != null)
            (liveDataChasingList.value?.dataList ?: emptyList<BCAlbumItem>())
        else
            (liveDataHistoryList.value?.dataList ?: emptyList<BCAlbumItem>())

        // The ids go into a set, so duplicate video_ids count once.
        selectedVideoIds.value = dataList.map { it.video_id }.toMutableSet()
    }

    fun unselectAll() {
        if (selectedVideoIds.value == null) return
        selectedVideoIds.value = mutableSetOf()
    }

    /**
     * 设置编辑状态
     */
    fun setEditState(isEditing: Boolean) {
        // Null leaves edit mode, and an empty set enters it with nothing selected.
        selectedVideoIds.value = if (isEditing) mutableSetOf() else null
        liveDataSelectedAll.value = false
    }

    fun deleteFavoriteAlbums(videoIds: List<Int>, onSuccess: () -> Unit, onError: (String) -> Unit) {
        val params = createParams().also {
            it["video_ids"] = videoIds
        }
        request({
            ServiceProvider.service.deleteFavorite(toJson(params))
        }, {
            // Items are removed by the deleted videoIds.
            val newList = liveDataChasingList.value?.dataList?.filter {
                !videoIds.contains(it.video_id)
            } ?: emptyList()
            // The cached result keeps its paging flags such as hasMore; only its list is swapped
            // before the reassignment notifies observers.
            liveDataChasingList.value?.dataList = newList.toMutableList()
            liveDataChasingList.value = liveDataChasingList.value
            // Selection is emptied but stays non-null, so edit mode continues after a delete.
            selectedVideoIds.value = mutableSetOf()
            onSuccess()
        }, {
            // The failure's errorMsg is handed to the caller.
            onError(it.errorMsg)
        }, isToast = true)
    }

    fun deleteWatchedAlbums(videoIds: List<Int>, onSuccess: () -> Unit, onError: (String) -> Unit) {
        val params = createParams().also {
            it["video_ids"] = videoIds
        }
        request({
            ServiceProvider.service.deleteVideoHistory(toJson(params))
        }, {
            // Same in-place filtering as the favorite delete, applied to the history cache.
            val newList = liveDataHistoryList.value?.dataList?.filter {
                !videoIds.contains(it.video_id)
            } ?: emptyList()
            liveDataHistoryList.value?.dataList = newList.toMutableList()
            liveDataHistoryList.value = liveDataHistoryList.value
            selectedVideoIds.value = mutableSetOf()
            onSuccess()
        }, {
            onError(it.errorMsg)
        }, isToast = true)
    }
}
