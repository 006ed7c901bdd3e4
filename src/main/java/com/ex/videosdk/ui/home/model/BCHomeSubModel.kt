/*
 * Holds the second-level menu groups, which default to an empty list.
 */
package com.ex.videosdk.ui.home.model

data class BCHomeSubModel(
    val menu_list: MutableList<BCHomeSubGroupItem> = ArrayList(),
)
