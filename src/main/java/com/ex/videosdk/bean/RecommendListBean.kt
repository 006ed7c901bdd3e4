package com.ex.videosdk.bean

/**
 * One page of the recommend wall. The paging fields come from BaseListBean; list defaults to
 * empty, so a reply without it reads as an empty page.
 */
data class RecommendListBean(
    val list: MutableList<VideoDetailBean> = mutableListOf()
) : BaseListBean()
