/*
 * Holds the fields of one video episode entry together with ad, recommendation and pager-position
 * flags, and turns the ad flag into a page type number for the base class.
 */
package com.ex.videosdk.bean

import ixmemex.SmartFragment
import com.ex.videosdk.ui.PageParamCons

/**
 * Every property has a default, so an instance can be built with no arguments; the nullable ids
 * and sign still default to 0 or an empty string, not null.
 */
data class VideoDetailBean(
    var video_title: String = "",
    var video_total: Int = 0,
    var wx_registration_number: String = "",
    var is_favorites: Int = 0,
    var is_like: Int = 0,
    var like_count: Int = 0,
    var logo_img: String = "",
    var video_author: String = "",
    var favorites_count: Int = 0,
    var state: Int = 0,
    var video_is_end: Int = 0,
    var last_episode_no: Int = 0,
    var max_watch_episode_no: Int = 0,
    var is_iap: Int = 0,
    var is_iaa: Int = 0,
    var tag_names: List<String> = emptyList(),
    var video_id: Int = 0,
    var recommend_material_id: Int? = 0,
    var episode_no: String = "",
    var episode_title: String = "",
    var episode_img: String = "",
    var introduce: String = "",
    var video_app_id: Int? = 0,
    var tcplayer_file_id: String = "",
    var tcplayer_sign: String = "",
    var tcplayer_sign_264: String? = "",
    var is_lock: Int = 0,
    var isAdv:Boolean = false,
    var isAdvPlaceholder: Boolean = false, //广告占位项（广告尚未加载）
    var isRecommend:Boolean = false,  //是否为推荐墙
    var viewPagerPosition:Int = -1,//所处的viewpager  pos索引

     var time:Long = 0,//单集播放消耗的时长，
     var none:Long = 0,
    var errCode:Int = 0,
    var errMsg:String = ""
):SmartFragment(){
    /**
     * Returns the VideoType enum ordinal, so reordering its constants changes the number; only
     * isAdv decides it, and isAdvPlaceholder is not consulted.
     */
    override fun getFragmentType(): Int {
        return if (isAdv) PageParamCons.VideoType.ADV.ordinal else PageParamCons.VideoType.VIDEO.ordinal
    }
}
