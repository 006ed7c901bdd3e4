/*
 * Holds one menu's detail listing on top of BaseListBean, with its videos as nested DetailList
 * entries; every field has a default, so missing values become empty or zero.
 */
package com.ex.videosdk.bean

data class TvDetaiListlBean(
    val list: List<DetailList> = arrayListOf(),
    val nemu_id: Int = 0,
    val nemu_name: String = "",
    val guide_writing: String = "",
) : BaseListBean() {
    data class DetailList(
        val video_id: Int = 0,
        val video_title: String = "",
        val logo_img: String = "",
        val horizontal_logo_img: String = "",
        val video_total: Int = 0,
        val view_count: String = "0",
        val view_count_text: String = "",
        val corner_label_name: String = "",
        val corner_label_type: Int = 0,
        val introduce: String = "",
        var is_favorites: Int = 0,
        val tag_list: List<String> = arrayListOf(),
        )
}
