/*
 * Describes one video entry in a home row. The first five constructor arguments go straight to the
 * base video bean; the rest are display fields such as the labels, intro and tags.
 */
package com.ex.videosdk.ui.home.model

import com.ex.videosdk.bean.BaseListBean

class BCAlbumItem(
    logo_img: String = "",
    video_id: Int = 0,
    video_title: String = "",
    last_episode_no: String = "",

    video_total: Int = 0,

    val horizontal_logo_img: String = "",
    val view_count: String = "0",
    val view_count_text: String = "",
    val corner_label_name: String = "",
    val corner_label_type: Int = 0,
    val introduce: String = "",

    var is_favorites: Int = 0,
    val tag_list: List<String> = ArrayList(),

) : BaseListBean.BaseVideoBean(logo_img, video_id, video_title, last_episode_no, video_total) {
    /**
     * Returns the preformatted view_count_text, not the raw view_count.
     */
    fun getViewCount() = view_count_text
}
