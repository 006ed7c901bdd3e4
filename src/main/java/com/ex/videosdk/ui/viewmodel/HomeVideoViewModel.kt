/*
 * Fetches home lists, search results, episode lists, video details, ad and play reports, reward
 * tasks and orders by building parameter maps, converting them with toJson and sending them
 * through ServiceProvider.service via the request helper. Results go either to LiveData fields,
 * wrapped in HomeLoadResult, or to caller-supplied lambdas. The paged loaders share one page
 * property: a refresh sets it to 1, and any other call advances it by one before the request is
 * built, so the loaders are not independent of each other. Episode lists cached in videoDetailMap
 * feed getVideoNoList and getVideoPageList, which use checkEpisodeLocalIsUnLock and userType to
 * work out lock state. Reward-task and order-check calls retry themselves recursively until their
 * retry budget runs out.
 */
package com.ex.videosdk.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import livedata.ChangeEvent
import model.HomeLoadResult
import model.ResponseBody
import event.EventCenter
import api.ApiCallHelper
import videosdk.api.ServiceProvider
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.base.viewmodel.BaseViewModel
import com.ex.videosdk.bean.ChasingListBean
import com.ex.videosdk.bean.EpisodeTypeBean
import com.ex.videosdk.bean.PageListBean
import com.ex.videosdk.bean.SetLikeOrCollectBean
import com.ex.videosdk.bean.TvListBean
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.bean.VideoHistoryListItemBean
import com.ex.videosdk.bean.motivation.CheckTaskBean
import com.ex.videosdk.bean.motivation.CreateTaskBean
import com.ex.videosdk.bean.order.CheckBean
import com.ex.videosdk.bean.order.CreateBean
import com.ex.videosdk.bean.order.CreatePayBean
import com.ex.videosdk.bean.order.GoodsListBean
import com.ex.videosdk.bean.video.VideoListBean
import com.ex.videosdk.domain.qce.open.VideoStateParams
import com.ex.videosdk.ext.request
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.ex.videosdk.service.listener.OnCallbackListener
import com.ex.videosdk.ui.home.model.BCAlbumItem
import com.ex.videosdk.ui.home.model.BCHomeSubGroupItem
import com.ex.videosdk.ui.home.model.BCHomeTabModel
import com.zjch.common.network.base.AppException
import kotlin.math.ceil

/**
 * Holds fetched results as LiveData and also plain mutable fields that callers set directly, such
 * as isLike, userType, advCounter and the click-dialog flag.
 */
class HomeVideoViewModel : BaseViewModel() {


    //------------------主页-------------------
    //TV基本信息列表
    val liveDataTvList = MutableLiveData<HomeLoadResult<TvListBean.Video>>()

    //分类接口
    val subModuleList = MutableLiveData<HomeLoadResult<BCHomeSubGroupItem>>()

    //视频搜索结果列表
    val liveSearchVideoList = MutableLiveData<HomeLoadResult<VideoListBean>>()

    //追剧列表
    val liveDataChasingList = MutableLiveData<HomeLoadResult<BCAlbumItem>>()

    //观看历史列表
    val liveDataHistoryList = MutableLiveData<HomeLoadResult<BCAlbumItem>>()

    //合集详情ListTitle
    var tvDetailListTitle = ""

    //合集详情
    val liveDataTvDetailList = MutableLiveData<HomeLoadResult<com.ex.videosdk.bean.TvDetaiListlBean.DetailList>>()

    //菜单详情标题
    var tvMenuDetailTitle = ""

    //推荐列表
    val liveDataRecommendList = MutableLiveData<HomeLoadResult<VideoDetailBean>>()

    //集数列表
    val liveDataVideoDetailList = MutableLiveData<HomeLoadResult<VideoDetailBean>>()

    //短剧详情
    val liveDataVideoDetail = MutableLiveData<VideoDetailBean>()


    //大家都在搜
    val liveDataSearchTrendList = MutableLiveData<HomeLoadResult<VideoListBean>>()

    //当前收藏的视频及集数
    var likeVideoId = 0
    /**
     * setVideoSetFavorites overwrites both this and likeVideoId before its request is sent, so
     * together they describe the latest request target, whether or not the server accepted it.
     */
    var likeEpisodeNo = ""

    //是否点赞
    @JvmField var isLike = false

    //设置喜欢
    val liveDataSetLikeChangeEvent = ChangeEvent<Int>()

    //设置收藏状态
    val liveDataSetCollectChangeEvent = ChangeEvent<Int>()


    /**
     * Sends only the token, which becomes an empty string when EventCenter has none. The error
     * lambda receives no exception details, and back is false here while getGoodsList passes true.
     */
    fun getAppGoodsList(success: (List<GoodsListBean>) -> Unit, error: () -> Unit) {
        val map = mutableMapOf<String, Any?>()
        map["token"] = EventCenter.getInstance().token.value ?: ""
        request<ResponseBody, List<GoodsListBean>>(
            this,
            {
                ServiceProvider.service.getAppGoodsList(toJson(map))
            },
            { success(it) },
            { error() },
            back = false
        )
    }

    /**
     * Read once from EventCenter when the ViewModel is built, and 0 when unset. Later changes in
     * EventCenter are not picked up; only setUserType changes it. Any non-zero value makes
     * checkEpisodeLocalIsUnLock report every episode as unlocked.
     */
    @JvmField var userType = EventCenter.getInstance().userType.value ?: 0

    fun getUserType(): Int {
        return userType
    }

    fun setUserType(userType: Int) {
        this.userType = userType
    }

    /**
     * video_id and episode_no are added only when non-null, so a call with neither sends just the
     * token, like getAppGoodsList.
     */
    fun getGoodsList(
        videoId: Int? = null,
        episodeNo: String? = null,
        success: (List<GoodsListBean>) -> Unit,
        error: () -> Unit
    ) {
        val map = mutableMapOf<String, Any?>()
        map["token"] = EventCenter.getInstance().token.value ?: ""
        videoId?.let {
            map["video_id"] = videoId
        }
        episodeNo?.let {
            map["episode_no"] = episodeNo
        }
        request<ResponseBody, List<GoodsListBean>>(
            this,
            {
                ServiceProvider.service.getGoodsList(toJson(map))
            },
            { success(it) },
            { error() },
            back = true
        )
    }

    /**
     * 获取追剧列表
     */
    fun getChasingList(isRefresh: Boolean) {
        // Every paged loader in this class uses the same page property, so a non-refresh call
        // continues from whatever page the most recent loader left. The page advances before the
        // request and does not roll back if the request fails.
        page = if (isRefresh) 1 else page + 1
        request<ResponseBody, ChasingListBean>(this, {
            ServiceProvider.service.getFavoriteList(toJson(createListParams(page)))
        }, {
            // hasMore compares the reply's page with its pages: page 2 of 3 gives true, and page 3
            // of 3 gives false. isFirstEmpty is true only when a refresh comes back empty, not
            // when a later page is empty.
            liveDataChasingList.value = HomeLoadResult(
                true,
                isRefresh = isRefresh,
                isEmpty = it.list.isEmpty(),
                hasMore = it.page < it.pages,
                isFirstEmpty = it.list.isEmpty() && isRefresh,
                dataList = it.list
            )

        }, { e: AppException ->
            liveDataChasingList.value =
                HomeLoadResult(false, e.errCode, e.errorMsg, isRefresh, dataList = mutableListOf())
        }, back = true)
    }


    /**
     * 获取观看历史列表
     */
    fun getHistoryList(isRefresh: Boolean) {
        // Same paging rule as getChasingList, using the same shared page value.
        page = if (isRefresh) 1 else page + 1
        request<ResponseBody, PageListBean<VideoHistoryListItemBean>>(this, {
            ServiceProvider.service.getVideoHistory(toJson(createListParams(page)))
        }, {
            // Each history row becomes a BCAlbumItem built from logo, id, title, last episode
            // number and total, so observers of this LiveData and of the chasing list receive the
            // same item type.
            liveDataHistoryList.value = HomeLoadResult(
                true,
                isRefresh = isRefresh,
                isEmpty = it.list.isEmpty(),
                hasMore = it.page < it.pages,
                isFirstEmpty = it.list.isEmpty() && isRefresh,
                dataList = it.list.map { item ->
                    BCAlbumItem(
                        item.logo_img,
                        item.video_id,
                        item.video_title,
                        item.last_episode_no,
                        item.video_total
                    )
                }.toMutableList()
            )

        }, { e: AppException ->
            liveDataHistoryList.value =
                HomeLoadResult(false, e.errCode, e.errorMsg, isRefresh, dataList = mutableListOf())
        }, back = true)
    }


    /**
     * 获取分类列表
     */
    fun getHomeGroupList(tabId: Int) {
        // Uses createParams rather than createListParams and adds no page, so the whole group list
        // comes in one reply.
        val map = createParams()
        map["tab_id"] = tabId
        request<ResponseBody, List<BCHomeSubGroupItem>>(this, {
            ServiceProvider.service.getHomeMenuList(toJson(map))
        }, {
            val list = it.toMutableList()
            // The result is always marked as a refresh with hasMore false, because this endpoint
            // has no paging. An empty reply therefore also sets isFirstEmpty.
            subModuleList.value = HomeLoadResult(
                true,
                isRefresh = true,
                isEmpty = list.isEmpty(),
                hasMore = false,
                isFirstEmpty = list.isEmpty(),
                dataList = list
            )
        }, { e: AppException ->
            subModuleList.value =
                HomeLoadResult(false, e.errCode, e.errorMsg, true, dataList = mutableListOf())
        }, back = true)
    }


    /**
     * TV详情列表
     * @param menuId 菜单id
     */
    fun getTvDetailList(pageReset: Boolean, menuId: Int) {
        // ApiCallHelper.request runs first, and the detail request is built only inside its
        // onSuccess. The String data it delivers is not read.
        ApiCallHelper.request(object : OnApiCallbackListener<String> {
                override fun onSuccess(data: String?) {
                    // The page changes only inside onSuccess, so it advances only after
                    // ApiCallHelper reports success. onError posts a failure result to
                    // liveDataTvDetailList instead.
                    page = if (pageReset) 1 else page + 1
                    val map = createListParams(page)
                    map["menu_id"] = menuId.toString()
                    request<ResponseBody, com.ex.videosdk.bean.TvDetaiListlBean>(
                        this@HomeVideoViewModel,
                        {
                            ServiceProvider.service.getTvDetail(toJson(map))
                        },
                        {
                            // The title is stored before the LiveData update, so an observer that
                            // reads tvDetailListTitle while handling the new value already sees
                            // it.
                            tvDetailListTitle = it.nemu_name
                            liveDataTvDetailList.value = HomeLoadResult(
                                true,
                                isRefresh = pageReset,
                                isEmpty = it.list.isEmpty(),
                                hasMore = it.page < it.pages,
                                isFirstEmpty = it.list.isEmpty() && pageReset,
                                dataList = it.list
                            )
                        },
                        { e: AppException ->
                            liveDataTvDetailList.value =
                                HomeLoadResult(false, e.errCode, e.errorMsg, pageReset, dataList = mutableListOf())
                        },
                        back = true
                    )
                }

                override fun onError(exception: AppException?) {
                    // postValue is used here rather than value because LiveData allows it from any
                    // thread. A null exception is reported as error code 0 with an empty message.
                    liveDataTvDetailList.postValue(
                        HomeLoadResult(false, exception?.errCode ?: 0, exception?.errorMsg ?: "", pageReset, dataList = mutableListOf())
                    )
                }

            }
        )
    }


    /**
     * 根据分类ID获取具体内容列表
     */
    fun getMenuDetailList(pageReset: Boolean, menuId: Int) {
        // Publishes into the same liveDataTvDetailList as getTvDetailList, so observers cannot
        // tell the two sources apart. Only the title field differs: tvMenuDetailTitle here,
        // tvDetailListTitle there.
        ApiCallHelper.request(object : OnApiCallbackListener<String> {
            override fun onSuccess(data: String?) {
                page = if (pageReset) 1 else page + 1
                val map = createListParams(page)
                // Set after createListParams, so 18 replaces any page_size that helper may have
                // put into the map.
                map["page_size"] = 18
                map["menu_id"] = menuId.toString()
                request<ResponseBody, com.ex.videosdk.bean.TvDetaiListlBean>(
                    this@HomeVideoViewModel,
                    {
                        ServiceProvider.service.getIndexTvDetail(toJson(map))
                    },
                    {
                        tvMenuDetailTitle = it.nemu_name
                        liveDataTvDetailList.value = HomeLoadResult(
                            true,
                            isRefresh = pageReset,
                            isEmpty = it.list.isEmpty(),
                            hasMore = it.page < it.pages,
                            isFirstEmpty = it.list.isEmpty() && pageReset,
                            dataList = it.list
                        )
                    },
                    { e: AppException ->
                        liveDataTvDetailList.value =
                            HomeLoadResult(false, e.errCode, e.errorMsg, pageReset, dataList = mutableListOf())
                    },
                    back = true
                )
            }

            override fun onError(exception: AppException?) {
                liveDataTvDetailList.postValue(
                    HomeLoadResult(false, exception?.errCode ?: 0, exception?.errorMsg ?: "", pageReset, dataList = mutableListOf())
                )
            }
        })
    }


    /**
     * 获取TV列表
     */
    fun getTvList(isRefresh: Boolean) {
        // Paged like the other list loaders, with page reset on refresh and advanced otherwise.
        page = if (isRefresh) 1 else page + 1
        request<ResponseBody, TvListBean>(this, {
            ServiceProvider.service.getTvList(toJson(createListParams(page)))
        }, {
            liveDataTvList.value = HomeLoadResult(
                true,
                isRefresh = isRefresh,
                isEmpty = it.list.isEmpty(),
                hasMore = it.page < it.pages,
                isFirstEmpty = it.list.isEmpty() && isRefresh,
                dataList = it.list
            )
        }, { e: AppException ->
            liveDataTvList.value =
                HomeLoadResult(false, e.errCode, e.errorMsg, isRefresh, dataList = mutableListOf())
        }, back = true)
    }


    /**
     * 获取推荐列表
     */
    fun getRecommendList(isRefresh: Boolean) {
        // Paged like the other list loaders. The reply's list is passed to observers as is, with
        // no mapping.
        page = if (isRefresh) 1 else page + 1
        request<ResponseBody, com.ex.videosdk.bean.RecommendListBean>(this, {
            ServiceProvider.service.getRecommendList(toJson(createListParams(page)))
        }, {
            liveDataRecommendList.value = HomeLoadResult(
                true,
                isRefresh = isRefresh,
                isEmpty = it.list.isEmpty(),
                hasMore = it.page < it.pages,
                isFirstEmpty = it.list.isEmpty() && isRefresh,
                dataList = it.list
            )
        }, { e: AppException ->
            liveDataRecommendList.value =
                HomeLoadResult(false, e.errCode, e.errorMsg, isRefresh, dataList = mutableListOf())
        }, back = true)
    }

    /**
     * 获取短剧某集详情
     */
    fun getVideoDetail(videoId: String) {
        // Sends the current page value through createListParams without changing it. videoId must
        // be a decimal integer string, because the error path converts it with toInt() both for
        // the placeholder bean and for the SDK callback.
        val map = createListParams(page)
        map["video_id"] = videoId
        request<ResponseBody, VideoDetailBean>(this, {
            ServiceProvider.service.getVideoDetail(toJson(map))
        }, {
            // On failure, observers get a VideoDetailBean that carries only video_id, errCode and
            // errMsg. The same error is also passed to the SDK's videoCallbackListener, if one is
            // set, with vidType 1.
            liveDataVideoDetail.value = it
        }, { e: AppException ->
            liveDataVideoDetail.value =
                VideoDetailBean(video_id = videoId.toInt(), errCode = e.errCode, errMsg = e.errorMsg)
            //报错文言回调给调用方
            BCVideoSDK.Companion.getInstance().videoCallbackListener?.onError(
                VideoStateParams(vidType = 1, videoId = videoId.toInt()),
                e.errCode,
                e.errorMsg
            )
        }, back = false)
    }

    /**
     * 获取下一个短剧详情
     */
    fun getNextVideoDetail(currentVideoId: Int) {
        // Writes to the same liveDataVideoDetail as getVideoDetail, so an observer of that
        // LiveData receives the next video as if it were a normal detail load. Unlike
        // getVideoDetail, its error path does not call the SDK listener.
        val map = createParams()
        map["video_id"] = currentVideoId
        request<ResponseBody, VideoDetailBean>(this, {
            ServiceProvider.service.getSameKindVideos(toJson(map))
        }, {
            liveDataVideoDetail.value = it
        }, { e: AppException ->
            liveDataVideoDetail.value =
                VideoDetailBean(video_id = currentVideoId, errCode = e.errCode, errMsg = e.errorMsg)
        }, back = true)
    }


    /**
     * 根据短剧Id搜索集数列表
     */
    fun getVideoDetailList(isRefresh: Boolean, videoId: Int) {
        // The page still advances, but the result always reports hasMore false, so the reply is
        // treated as the full episode list.
        page = if (isRefresh) 1 else page + 1
        val map = createListParams(page)
        map["video_id"] = videoId.toString()
        request<ResponseBody, MutableList<VideoDetailBean>>(this, {
            ServiceProvider.service.getEpisodeList(toJson(map))
        }, {
            liveDataVideoDetailList.value = HomeLoadResult(
                true,
                isRefresh = isRefresh,
                isEmpty = it.isEmpty(),
                hasMore = false,
                isFirstEmpty = it.isEmpty() && isRefresh,
                dataList = it
            )
        }, { e: AppException ->
            liveDataVideoDetailList.value =
                HomeLoadResult(false, e.errCode, e.errorMsg, isRefresh, dataList = mutableListOf())
        }, back = true)
    }

    //集数数组
    var episodeNoList: MutableList<EpisodeTypeBean> = mutableListOf()

    //广告计数
    var advCounter = 0

    //记录未解锁数量
    var unLockNum = 0

    /**
     * 获取缓存中是否为空
     */
    fun getDetailPageIsEmpty(): Boolean {
        // Returns true when videoDetailMap is empty or when every cached video has an empty
        // episode list. A single cached video with at least one episode makes it false.
        var isEmpty = true
        videoDetailMap.forEach { (videoId, pair) ->
            val videoModel: VideoDetailBean = pair.first
            if (pair.second.isNotEmpty()) {
                isEmpty = false
            }
        }
        return isEmpty
    }

    /**
     * 设置默认倍速
     */
    var detailVideoRate: Float =
        EventCenter.getInstance().config.value?.default_play_rate ?: BCVideoSDK.Companion.getInstance().getLanguage()


    /**
     * 短剧详情的集数列表
     * String 短剧id
     * VideoDetailBean 短剧信息
     * List<VideoDetailBean> 集数列表
     */
    @JvmField val videoDetailMap = mutableMapOf<String, Pair<VideoDetailBean, MutableList<VideoDetailBean>>>()

    //缓存播放记录
    @JvmField val videoDetailHasWatchedHistory = mutableMapOf<String, MutableList<String>>()

    val videoDetailRateClick = ChangeEvent<String>()

    val videoDetailViewAllClick = ChangeEvent<String>()


    /**
     * Returns the live map itself, so entries a caller adds or removes here are seen by every
     * other user of the field.
     */
    fun getVideoDetailHasWatchedHistory(): MutableMap<String, MutableList<String>> {
        return videoDetailHasWatchedHistory
    }

    //短剧详情缓存
    fun getVideoDetailMap(): MutableMap<String, Pair<VideoDetailBean, MutableList<VideoDetailBean>>> {
        // Returns the live cache that getVideoNoList and getVideoPageList read. Callers fill it
        // with video id strings as keys, because both readers look up videoId.toString().
        return videoDetailMap
    }


    /**
     * 搜索视频列表
     */
    fun getVideoList(isRefresh: Boolean, videoTitle: String) {
        // Paged search by title. The title goes into the map unchanged.
        page = if (isRefresh) 1 else page + 1
        val map = createListParams(page)
        map["video_title"] = videoTitle
        request<ResponseBody, PageListBean<VideoListBean>>(this, {
            ServiceProvider.service.getVideoList(toJson(map))
        }, {
            liveSearchVideoList.value = HomeLoadResult(
                true,
                isRefresh = isRefresh,
                isEmpty = it.list.isEmpty(),
                hasMore = it.page < it.pages,
                isFirstEmpty = it.list.isEmpty() && isRefresh,
                dataList = it.list
            )

        }, { e: AppException ->
            liveSearchVideoList.value =
                HomeLoadResult(false, e.errCode, e.errorMsg, isRefresh, dataList = mutableListOf())
        }, back = true)
    }

    /**
     * 设置视频收藏或取消收藏
     * @param videoId 视频id
     */
    fun setVideoSetFavorites(videoId: String, episodeNo: String, actionType: String, resultCallback: ((Boolean) -> Unit)? = null) {
        // videoId must parse with toInt() before the request is sent. episode_no is sent only when
        // non-empty, and the page value from createListParams goes along unchanged.
        val map = createListParams(page)
        map["action_type"] = actionType
        map["video_id"] = videoId
        if (episodeNo.isNotEmpty()) {
            map["episode_no"] = episodeNo
        }
        likeVideoId = videoId.toInt()
        likeEpisodeNo = episodeNo
        // Errors are ignored. The reply's like or favourite state goes to isLike, the change
        // events and resultCallback (LikeOrCollectSuccess).
        request<ResponseBody, SetLikeOrCollectBean>(this, { ServiceProvider.service.setFavorite(toJson(map)) },
            LikeOrCollectSuccess(actionType, this, resultCallback), {},
            back = true)
    }


    fun setLike(isLike: Boolean) {
        this.isLike = isLike
    }

    fun isLike(): Boolean {
        return isLike
    }


    /**
     * 获取短剧集数
     */
    fun getVideoNoList(videoId: Int): MutableList<EpisodeTypeBean> {
        // An uncached video falls back to an empty pair, which leads to an empty episode list.
        val video = videoDetailMap[videoId.toString()] ?: Pair(VideoDetailBean(), mutableListOf())
        val videoModel: VideoDetailBean = video.first
        val dataList: MutableList<VideoDetailBean> = video.second
        // The same episodeNoList object is cleared and refilled on each call, so a list returned
        // earlier changes under its holder on the next call.
        episodeNoList.clear()
        if (dataList.isNotEmpty()) {
            // The counter is reset only when there are episodes. For an uncached or empty video,
            // unLockNum keeps its value from the previous call.
            unLockNum = 0
            dataList.forEachIndexed { index, model ->
                val pageNum = index + 1
                //未解锁的集数+1
                var lockStatus = model.is_lock
                // An episode the server reports as locked (is_lock 1) is shown as unlocked (0)
                // when the local unlock record covers it. Otherwise it stays locked and unLockNum
                // counts it.
                if (lockStatus == 1) {
                    if (checkEpisodeLocalIsUnLock(model.video_id, model.episode_no)) {
                        lockStatus = 0
                    } else {
                        unLockNum++
                    }
                }
                // Groups episodes in blocks of 30, and only the first episode of each block
                // carries its block number. Episode 1 gets 1, episode 30 gets 0 because 30 % 30 is
                // 0, and episode 31 gets ceil(31 / 30.0) = 2 because 31 % 30 is 1.
                val indexPage = ceil(pageNum / 30.0).toInt()
                episodeNoList.add(
                    EpisodeTypeBean(
                        videoModel.video_id, model.episode_no,
                        if (pageNum % 30 == 1) indexPage else 0,
                        model.viewPagerPosition, false, lockStatus
                    )
                )
            }
        }
        return episodeNoList
    }

    /**
     * 获取整个短剧集数列表
     */
    fun getVideoPageList(videoId: Int): MutableList<EpisodeTypeBean> {
        val video = videoDetailMap[videoId.toString()] ?: Pair(VideoDetailBean(), mutableListOf())
        val videoModel: VideoDetailBean = video.first
        val dataList: MutableList<VideoDetailBean> = video.second
        val episodeTypeList: MutableList<EpisodeTypeBean> = mutableListOf()
        // Rounds the block count up. For 65 episodes, 65 / 30 is 2 and 65 % 30 is 5, so size
        // becomes 3. For exactly 60 episodes, size stays 2, and for none it is 0, which gives an
        // empty list.
        var size: Int = dataList.size / 30
        if (dataList.size % 30 > 0) {
            size++
        }
        if (size > 0) {
            for (index in 1..size) {
                // index + (index - 1) * 29 is the first episode of block index, and the last block
                // ends at dataList.size. For 65 episodes this gives 1-30, 31-60 and 61-65. The
                // fifth argument is true only for the first block.
                episodeTypeList.add(
                    EpisodeTypeBean(
                        videoModel.video_id,
                        "${index + (index - 1) * 29}-${if (index < size) index * 30 else dataList.size}",
                        index,
                        0, index == 1, 0
                    )
                )
            }
        }
        return episodeTypeList
    }

    /**
     * 记录播放记录
     */
    fun getVideoPlayRecord(videoId: String, episodeNo: String, videoMaterialId: Int?) {
        // The page value from createListParams is sent unchanged.
        val map = createListParams(page)
        map["video_id"] = videoId
        // When a positive material id is given, the report sends that id with episode_no fixed at
        // the integer 1. Otherwise it sends the caller's episodeNo string. Success and failure are
        // both ignored.
        if (videoMaterialId != null && videoMaterialId > 0) {
            map["video_material_id"] = videoMaterialId
            map["episode_no"] = 1
        } else {
            map["episode_no"] = episodeNo
        }
        request<ResponseBody, Boolean>(this, { ServiceProvider.service.reportPlayRecord(toJson(map)) },
            {}, {}, back = true)
    }

    /**
     * 广告曝光事件
     */
    fun postAdExposure(mediumId: String, placementId: String, videoId: String, eCpm: String, pages: String, position: String) {
        // Passes 0 for id and eventTime, so the full overload leaves out both id and event_time.
        postAdExposure(0, 0, mediumId, placementId, videoId, eCpm, pages, position, null)
    }

    /**
     * 广告曝光事件
     */
    fun postAdExposure(
        id: Int,
        eventTime: Int,
        mediumId: String,
        placementId: String,
        videoId: String,
        eCpm: String,
        pages: String,
        position: String,
        callbackListener: OnCallbackListener<Map<*, *>>? = null
    ) {
        val map = createListParams(page)
        // id and event_time are sent only together, and only when both are positive.
        if (id > 0 && eventTime > 0) {
            map["id"] = id
            map["event_time"] = eventTime
        }
        map["medium_id"] = mediumId
        map["placement_id"] = placementId
        map["page"] = pages
        map["position"] = position
        // video_id is left out when empty, while ecpm, page and position are always sent.
        if (videoId.isNotEmpty()) {
            map["video_id"] = videoId
        }
        map["ecpm"] = eCpm
        // No back argument is given, so the request helper's default applies. Failures are
        // ignored, and callbackListener is told only about success.
        request<ResponseBody, Map<*, *>>(this, { ServiceProvider.service.reportAdExposure(toJson(map)) },
            { callbackListener?.onSuccess(it) }, {})
    }

    /**
     * 广告素材点击
     */
    fun setMaterialClick(videoMaterialId: Int, playTime: Int) {
        // A fire-and-forget report: the success and failure lambdas are both empty.
        val map = createParams()
        map["video_material_id"] = videoMaterialId
        map["play_time"] = playTime

        request<ResponseBody, Boolean>(this, {
            ServiceProvider.service.reportMaterialClick(toJson(map))
        }, {}, {}, back = true
        )

    }

    // 记录最后是否选择了不解锁
    private var isClickDialogToNo = false

    fun isClickDialogToNo(): Boolean {
        return isClickDialogToNo
    }

    fun setClickDialogToNo(isClickDialogToNo: Boolean) {
        this.isClickDialogToNo = isClickDialogToNo
    }

    /**
     * 检查本地解锁情况
     */
    fun checkEpisodeLocalIsUnLock(videoId: Int, episodeNo: String): Boolean {
        // Any non-zero userType counts as unlocked without checking the map.
        if (userType != 0) return true

        val videoMap = EventCenter.getInstance().unlockedVideoMap
        // The per-video map in EventCenter is keyed by episode number. A "-1" key, per the inline
        // note, unlocks the whole video. A video with no entry is locked.
        return videoMap.containsKey(videoId) &&
            (videoMap[videoId]!!.containsKey(episodeNo) || // 集数解锁
                videoMap[videoId]!!.containsKey("-1")) // 全解锁
    }

    /**
     * 获取大家都在搜
     */
    fun getSearchTrendList(isRefresh: Boolean) {
        // No paging is used. isRefresh only sets the flags passed to observers, and hasMore is
        // always false.
        val map = createParams()
        request<ResponseBody, List<VideoListBean>>(this, {
            ServiceProvider.service.getSearchTrend(toJson(map))
        }, {
            val list = it.toMutableList()
            liveDataSearchTrendList.value = HomeLoadResult(
                true,
                isRefresh = isRefresh,
                isEmpty = list.isEmpty(),
                hasMore = false,
                isFirstEmpty = list.isEmpty() && isRefresh,
                dataList = list
            )

        }, { e: AppException ->
            liveDataSearchTrendList.value =
                HomeLoadResult(false, e.errCode, e.errorMsg, isRefresh, dataList = mutableListOf())
        }, back = false)
    }

    /**
     * 分类标签列表
     */
    val liveDataCategoryTabList = MutableLiveData<MutableList<BCHomeTabModel>>()

    /**
     * 创建任务接口
     */
    fun motivationCreateTask(
        videoId: Int,
        episodeNo: String,
        adPlatform: Int,
        success: (CreateTaskBean) -> Unit, error: () -> Unit
    ) {
        // A single request with no retry. success gets the created task and error gets no details.
        val map = mutableMapOf<String, Any?>()
        map["token"] = EventCenter.getInstance().token.value ?: ""
        map["video_id"] = videoId
        map["episode_no"] = episodeNo
        map["ad_platform"] = adPlatform
        request<ResponseBody, CreateTaskBean>(this, {
            ServiceProvider.service.createTask(
                toJson(map)
            )
        }, { success(it) }, { error() }, back = true)
    }

    /**
     * 校验激励是否可以领取
     */
    fun motivationCheckTask(
        taskId: String, ecpm: Int, maxRepeat: Int,
        success: (CheckTaskBean) -> Unit, error: () -> Unit
    ) {
        val map = mutableMapOf<String, Any?>()
        map["token"] = EventCenter.getInstance().token.value ?: ""
        map["task_id"] = taskId
        map["ecpm"] = ecpm
        // On failure the call repeats itself with maxRepeat reduced by one. maxRepeat 2 sends up
        // to three requests (budgets 2, 1 and 0), and error runs only after the last one fails. A
        // negative maxRepeat behaves like 0.
        request<ResponseBody, CheckTaskBean>(this, {
            ServiceProvider.service.checkTask(
                toJson(map)
            )
        }, { success(it) }, {
            // 失败时按剩余次数重试
            if (maxRepeat > 0) {
                motivationCheckTask(taskId, ecpm, maxRepeat - 1, success, error)
            } else {
                error()
            }
        }, back = false)
    }

    /**
     * 更新ecpm
     */
    fun updateMotivationEcpm(taskId: String, ecpm: Int, adPlatform: Int, maxRepeat: Int, success: (Any) -> Unit, error: () -> Unit) {
        val map = mutableMapOf<String, Any?>()
        map["token"] = EventCenter.getInstance().token.value ?: ""
        map["task_id"] = taskId
        map["ecpm"] = ecpm
        map["ad_platform"] = adPlatform
        // Uses the same retry scheme as motivationCheckTask: up to maxRepeat + 1 requests, then
        // error.
        request<ResponseBody, Any>(this, {
            ServiceProvider.service.updateEcpm(
                toJson(map)
            )
        }, { success(it) }, {
            // 失败时按剩余次数重试
            if (maxRepeat > 0) {
                updateMotivationEcpm(taskId, ecpm, adPlatform, maxRepeat - 1, success, error)
            } else {
                error()
            }
        }, back = false)

    }

    /**
     * 创建订单
     */
    fun payOrderCreate(
        videoId: Int, goodsId: Int, episodeNo: String, payStrategyId: Int,
        success: (CreateBean) -> Unit, error: (AppException) -> Unit,
    ) {
        // No retry is done here. Unlike the task methods, error receives the AppException, so the
        // caller can read its code and message.
        val map = mutableMapOf<String, Any?>()
        map["token"] = EventCenter.getInstance().token.value ?: ""
        map["video_id"] = videoId
        map["goods_id"] = goodsId
        map["episode_no"] = episodeNo
        map["pay_strategy_id"] = payStrategyId
        request<ResponseBody, CreateBean>(this, {
            ServiceProvider.service.createOrder(toJson(map))
        }, { success(it) }, { error(it) }, back = true)
    }

    /**
     * 创建支付
     */

    fun payOrderCreateByOrderNo(
        orderNo: String, payType: Int?,
        success: ((CreatePayBean) -> Unit)?, error: ((AppException) -> Unit)?,
    ) {
        val map = mutableMapOf<String, Any?>()
        map["token"] = EventCenter.getInstance().token.value ?: ""
        map["order_no"] = orderNo
        // pay_type is sent only when non-null. Both callbacks may be null, and a null callback
        // means that outcome is silently dropped.
        payType?.let { map["pay_type"] = payType }
        request<ResponseBody, CreatePayBean>(this, {
            ServiceProvider.service.createPay(toJson(map))
        }, { success?.invoke(it) }, { error?.invoke(it) }, back = true)
    }

    /**
     * 校验订单
     */
    fun payOrderCheck(
        orderSn: String, maxRepeat: Int = 5, retryAttempt: Int = 0,
        success: (CheckBean) -> Unit, error: () -> Unit,
    ) {
        val map = mutableMapOf<String, Any?>()
        map["token"] = EventCenter.getInstance().token.value ?: ""
        map["order_no"] = orderSn
        // The check is retried while retryAttempt is below maxRepeat. With the defaults of 5 and
        // 0, requests go out at attempts 0 through 5, six in all, before error runs. Each retry is
        // sent as soon as the failure arrives, with no delay in this code.
        request<ResponseBody, CheckBean>(this, {
            ServiceProvider.service.checkOrder(toJson(map))
        }, { success(it) }, {
            // 失败时在最大次数内重试
            if (retryAttempt < maxRepeat) {
                payOrderCheck(orderSn, maxRepeat, retryAttempt + 1, success, error)
            } else {
                error()
            }
        }, back = true)
    }

}
