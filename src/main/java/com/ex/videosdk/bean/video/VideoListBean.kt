package com.ex.videosdk.bean.video

/**
 * A series as listed by search, the search trend and the menu lists.
 */
data class VideoListBean(
    val video_id: Int = 0,
    val video_title: String = "",
    val logo_img: String = "",
    val introduce: String = "",
    val tag_list: List<String>? = arrayListOf()
)
