/*
 * Declares the backend endpoints as a Retrofit interface, each a POST to a relative path under
 * api/sdk/app/ that Retrofit appends to the "bcsdk/" base URL ServiceProvider passes in. Every
 * call except reportEvent is a suspend function returning ApiResponse around a bean, and every
 * call except uploadFile takes a RequestBody the caller builds. reportEvent instead returns a raw
 * Call<ResponseBody>. uploadFile is a multipart request carrying the token as a "token" header
 * beside one file part. Retrofit generates the implementation from these annotations when
 * ServiceProvider creates it through VideoSdkConfig.
 */
package videosdk.api

import com.ex.videosdk.bean.ChasingListBean
import com.ex.videosdk.bean.PageListBean
import com.ex.videosdk.bean.RecommendListBean
import com.ex.videosdk.bean.SDKConfig
import com.ex.videosdk.bean.SetLikeOrCollectBean
import com.ex.videosdk.bean.TokenBean
import com.ex.videosdk.bean.TvDetaiListlBean
import com.ex.videosdk.bean.TvListBean
import com.ex.videosdk.bean.UserInfoBean
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.bean.VideoHistoryListItemBean
import com.ex.videosdk.bean.VideoUnlockListItemBean
import com.ex.videosdk.bean.motivation.CheckTaskBean
import com.ex.videosdk.bean.motivation.CreateTaskBean
import com.ex.videosdk.bean.order.CheckBean
import com.ex.videosdk.bean.order.CreateBean
import com.ex.videosdk.bean.order.CreatePayBean
import com.ex.videosdk.bean.order.GoodsListBean
import com.ex.videosdk.bean.order.OrderListItemBean
import com.ex.videosdk.bean.order.OrderListItemBeanV2
import com.ex.videosdk.bean.video.VideoListBean
import com.ex.videosdk.ui.home.model.BCHomeSubGroupItem
import com.ex.videosdk.ui.home.model.BCHomeTabModel
import com.ex.videosdk.ui.home.model.BCHotSearchWordsModel
import com.zjch.common.network.base.ApiResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/*
 * @Description Video API Service
 */
interface VideoApiService {

    /**
     * getGoodsList and getAppGoodsList share a return type and differ only in path, so swapping
     * them fetches the other list without any type error.
     */
    @POST("api/sdk/app/pay/goods/list")
    suspend fun getGoodsList(@Body param: RequestBody): ApiResponse<MutableList<GoodsListBean>>

    @POST("api/sdk/app/pay/goods/app_list")
    suspend fun getAppGoodsList(@Body param: RequestBody): ApiResponse<MutableList<GoodsListBean>>

    /**
     * Both report calls return ApiResponse<Any>, so callers learn only whether the request
     * succeeded, not any typed data.
     */
    @POST("api/sdk/app/video/ad_exposure")
    suspend fun reportAdExposure(@Body param: RequestBody): ApiResponse<Any>

    @POST("api/sdk/app/video/play_record")
    suspend fun reportPlayRecord(@Body param: RequestBody): ApiResponse<Any>

    /**
     * History, unlock and order lists come back one page at a time inside PageListBean; which page
     * is set by the body the caller sends.
     */
    @POST("api/sdk/app/video/history_list")
    suspend fun getVideoHistory(@Body param: RequestBody): ApiResponse<PageListBean<VideoHistoryListItemBean>>

    /**
     * Deletion also returns ApiResponse<Any>, so nothing in the response says which entries were
     * removed.
     */
    @POST("api/sdk/app/video/history_delete")
    suspend fun deleteVideoHistory(@Body params: RequestBody): ApiResponse<Any>

    @POST("api/sdk/app/video/unlock_list")
    suspend fun getUnlockList(@Body param: RequestBody): ApiResponse<PageListBean<VideoUnlockListItemBean>>

    @POST("api/sdk/app/pay/order/list")
    suspend fun getOrderList(@Body param: RequestBody): ApiResponse<PageListBean<OrderListItemBean>>

    /**
     * The V2 order list maps to its own item bean, so changing either path or bean leaves the
     * other call unaffected.
     */
    @POST("api/sdk/app/pay/order/list_v2")
    suspend fun getOrderListV2(@Body param: RequestBody): ApiResponse<PageListBean<OrderListItemBeanV2>>

    /**
     * The three order calls are separate requests; the interface enforces no order between create,
     * create_pay and check.
     */
    @POST("api/sdk/app/pay/order/create")
    suspend fun createOrder(@Body param: RequestBody): ApiResponse<CreateBean>

    @POST("api/sdk/app/pay/order/check")
    suspend fun checkOrder(@Body param: RequestBody): ApiResponse<CheckBean>

    @POST("api/sdk/app/pay/order/create_pay")
    suspend fun createPay(@Body param: RequestBody): ApiResponse<CreatePayBean>


    /**
     * createLastEpisodeTask and createTask both yield CreateTaskBean, so one handler can process
     * either result.
     */
    @POST("api/sdk/app/motivation/create_last_episode_task")
    suspend fun createLastEpisodeTask(@Body param: RequestBody): ApiResponse<CreateTaskBean>

    @POST("api/sdk/app/motivation/check_task")
    suspend fun checkTask(@Body param: RequestBody): ApiResponse<CheckTaskBean>

    @POST("api/sdk/app/motivation/create_task")
    suspend fun createTask(@Body param: RequestBody): ApiResponse<CreateTaskBean>

    @POST("api/sdk/app/motivation/update_ecpm")
    suspend fun updateEcpm(@Body param: RequestBody): ApiResponse<Any>


    @POST("api/sdk/app/system/config")
    suspend fun getSdkConfig(@Body param: RequestBody): ApiResponse<SDKConfig>

    /**
     * Episodes arrive as a plain list of VideoDetailBean, the same bean getVideoDetail returns for
     * one video.
     */
    @POST("api/sdk/app/video/episode/list")
    suspend fun getEpisodeList(@Body param: RequestBody): ApiResponse<MutableList<VideoDetailBean>>

    @POST("api/sdk/app/video/list")
    suspend fun getVideoList(@Body param: RequestBody): ApiResponse<PageListBean<VideoListBean>>

    /**
     * Trending search results are an unpaged list, unlike getVideoList, which is paged.
     */
    @POST("api/sdk/app/video/search/trend")
    suspend fun getSearchTrend(@Body param: RequestBody): ApiResponse<MutableList<VideoListBean>>

    @POST("api/sdk/app/video/menu_list")
    suspend fun getTvList(@Body param: RequestBody): ApiResponse<TvListBean>

    /**
     * getTvDetail and getIndexTvDetail share one bean but hit the video and index paths, so the
     * server may answer them differently.
     */
    @POST("api/sdk/app/video/menu_detail")
    suspend fun getTvDetail(@Body param: RequestBody): ApiResponse<TvDetaiListlBean>

    @POST("api/sdk/app/index/menu_detail")
    suspend fun getIndexTvDetail(@Body param: RequestBody): ApiResponse<TvDetaiListlBean>

    @POST("api/sdk/app/video/detail")
    suspend fun getVideoDetail(@Body param: RequestBody): ApiResponse<VideoDetailBean>


    /**
     * Favorites use ChasingListBean rather than PageListBean, so the paged-list handling of the
     * calls above does not apply here.
     */
    @POST("api/sdk/app/user/favorite_list")
    suspend fun getFavoriteList(@Body param: RequestBody): ApiResponse<ChasingListBean>


    /**
     * This is the only non-suspend call: nothing is sent until the caller runs execute() or
     * enqueue(), and the raw ResponseBody must then be closed.
     */
    @POST("api/sdk/app/report")
    fun reportEvent(@Body param: RequestBody): Call<ResponseBody>

    @POST("api/sdk/app/material/click")
    suspend fun reportMaterialClick(@Body param: RequestBody): ApiResponse<Any>


    @POST("api/sdk/app/user/set_favorites")
    suspend fun setFavorite(@Body param: RequestBody): ApiResponse<SetLikeOrCollectBean>


    @POST("api/sdk/app/user/favorite_delete")
    suspend fun deleteFavorite(@Body params: RequestBody): ApiResponse<Any>

    @POST("api/sdk/app/user/info")
    suspend fun getUserInfo(@Body param: RequestBody): ApiResponse<UserInfoBean>

    @POST("api/sdk/app/user/update")
    suspend fun updateUser(@Body params: RequestBody): ApiResponse<Any>

    @POST("api/sdk/app/video/v1/recommend")
    suspend fun getRecommendList(@Body param: RequestBody): ApiResponse<RecommendListBean>


    @POST("api/sdk/app/user/feedback")
    suspend fun sendFeedback(@Body params: RequestBody): ApiResponse<Any>

    @POST("api/sdk/app/login")
    suspend fun login(@Body param: RequestBody): ApiResponse<TokenBean>

    /**
     * Tabs come back as a read-only List, while the menu list below is a MutableList that callers
     * may edit in place.
     */
    @POST("api/sdk/app/index/tab_list")
    suspend fun getHomeTabList(@Body params: RequestBody): ApiResponse<List<BCHomeTabModel>>

    @POST("api/sdk/app/index/menu_list")
    suspend fun getHomeMenuList(@Body param: RequestBody): ApiResponse<MutableList<BCHomeSubGroupItem>>

    @POST("api/sdk/app/index/search_word")
    suspend fun getHotSearchWords(@Body params: RequestBody): ApiResponse<BCHotSearchWordsModel>

    /**
     * Data is declared nullable here, so callers must handle a successful response whose
     * VideoDetailBean is null.
     */
    @POST("api/sdk/app/video/same_kind_video")
    suspend fun getSameKindVideos(@Body params: RequestBody): ApiResponse<VideoDetailBean?>

    /**
     * 上传文件
     *
     * @param token 请求头中的token
     * @param file 文件数据体
     * @return ApiResponse<String> 上传结果
     */
    @Multipart
    @POST("api/sdk/app/upload/file")
    suspend fun uploadFile(
        @Header("token") token: String,  // 添加token头
        @Part file: MultipartBody.Part
    ): ApiResponse<String>
}
