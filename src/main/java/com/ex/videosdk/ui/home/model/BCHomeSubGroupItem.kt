package com.ex.videosdk.ui.home.model

/**
 * style_type becomes the adapter's view type; any value other than 1 to 5 shows the two-row
 * layout.
 */
data class BCHomeSubGroupItem(
    val menu_id: Int = 0,//：二级菜单id
    val menu_name: String = "",//: 二级菜单名称
    val guide_writing: String = "",//: 二级菜单导读语
    val is_show_menu_name: Int = 0,//: 二级菜单名称是否展示(0-否,1-是)
    val is_show_jump: Int = 0,//: 是否展示跳转样式(0-否,1-是)
    val jump_desc: String = "",//：跳转描述文字
    val jump_style: Int = 0,//: 跳转UI风格(1-风格1, 2-风格2)
    val style_type: Int = 0,//: 二级菜单样式（1-风格1, 2-风格2, 3-风格3, 4-风格4 , 5-风格5）
    val source_type: Int = 0,//: 二级菜单内容来源类型(1-视频, 2-专题)
    val topic_id: Int = 0,//: 专题id
    val video_list: MutableList<BCAlbumItem> = ArrayList(),
)
