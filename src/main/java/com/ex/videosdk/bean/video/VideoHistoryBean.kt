package com.ex.videosdk.bean.video

/**
 * One entry of the search history list. An empty search_name is the blank trailing entry.
 */
data class VideoHistoryBean(
    val search_name: String = ""
)
