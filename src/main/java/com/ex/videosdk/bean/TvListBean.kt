/*
 * Groups videos by menu: each Video pairs a menu_id and menu_name with its own BCAlbumItem list.
 */
package com.ex.videosdk.bean

import com.ex.videosdk.ui.home.model.BCAlbumItem

data class TvListBean(
    val list: List<Video> = arrayListOf(),
) : BaseListBean() {
    data class Video(
        val menu_id: Int = 0,
        val menu_name: String = "",
        val video_list: List<BCAlbumItem> = arrayListOf(),
    )

}
