/*
 * Bundles the SDK's configuration into one data class where every property has a default, so an
 * instance can be built with no arguments or with only the fields a source supplies. Flag-like
 * values are Ints defaulting to 0, lists and maps default to fresh empty collections, and the two
 * agreement titles default to Chinese labels.
 */
package com.ex.videosdk.bean

import com.ex.videosdk.BCVideoSDK

/**
 * Each default expression runs on every construction that omits its argument. So default_play_rate
 * reads BCVideoSDK.instance at that moment, and each instance gets its own new mediums list and
 * mediumAdPlatformMap. The slow thresholds default to 1000 for the API and 3000 for playback and
 * ads.
 */
data class SDKConfig (
    //启动类型
    val launch_type: Int = 0,
    //是否启动悬浮
    val is_flow_placement: Int = 0,
    //是否启动Banner
    val is_banner_placement: Int = 0,
    //激励广告id
    val motivation_placement_id: String = "",
    //激励广告类型
    val motivation_ad_type: List<Int>? = ArrayList(),
    //解锁固定值
    val motivation_unlock_num: Int? = 1,
    //是否接入ylh
    val is_access_ylh: Int = 0,
    val license_url: String = "",
    val license_key: String = "",
    val protected_adaptive: String = "",
    //播放页广告间隔
    val play_ad_gap: Int = 0,
    //推荐页广告间隔
    val recommend_ad_gap: Int = 0,
    //付费协议标题
    val payment_agreement_title: String = "付费协议",
    //会员协议标题
    val member_agreement_title: String = "会员协议",
    //付费协议
    val payment_agreement: String = "",
    //会员协议
    val member_agreement: String = "",
    //媒体配置列表
    val mediums: MutableList<SDKConfigMedium>? = ArrayList<SDKConfigMedium>(),
    //按广告平台索引的媒体配置
    val mediumAdPlatformMap: MutableMap<Int, SDKConfigMedium> = LinkedHashMap<Int, SDKConfigMedium>(),
    //视频默认倍速
    val default_play_rate: Float = BCVideoSDK.instance.getLanguage(),
    //是否启动全屏插屏
    val is_full_placement: Int = 0,
    //推荐页全屏广告间隔
    val recommend_full_ad_gap: Int = 0,
    //播放页全屏广告间隔
    val play_full_ad_gap: Int = 0,
    //是否允许跳集
    val is_allow_jump_episode: Int = 0,
    //全屏广告展示时长
    val full_screen_ad_display_duration: Int = 0,
    //是否开启截屏
    val is_screencap: Int = 0,
    //视频标识
    val flags: Int? = 0,

    //备案号文本类型
    val record_number_text_type:Int = 0,
    //备案号文本
    val record_number_text:String = "",
    //备案号文本位置
    val record_number_text_location:Int = 0,
    //备案号展示方式
    val record_number_show_type:Int = 0,
    //备案号展示秒数
    val record_number_show_second:Int = 0,
    //备案号文本布局
    val record_number_text_layout:Int = 0,
    //展示备案号的视频类型
    val record_number_show_video_types:List<Int> = emptyList(),
    //接口加载慢阈值
    val api_slow_threshold:Int = 1000,
    //视频加载慢阈值
    val play_slow_threshold:Int = 1000 * 3,
    //广告加载慢阈值
    val ad_slow_threshold:Int = 1000 * 3
)
