/*
 * Album list that inherits the paging counters and is empty when no list is given.
 */
package com.ex.videosdk.bean

import com.ex.videosdk.ui.home.model.BCAlbumItem

data class ChasingListBean(
    val list: List<BCAlbumItem> = mutableListOf()
) : BaseListBean()
