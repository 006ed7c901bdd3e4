/*
 * Describes one home tab, with its name, type and menu id.
 */
package com.ex.videosdk.ui.home.model

data class BCHomeTabModel(
    val id: Int = 0,
    val type: Int = 0,
    val tab_name: String = "",
    val menu_id: Int = 0,//一级菜单id
)
