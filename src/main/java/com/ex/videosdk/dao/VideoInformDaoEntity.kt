package com.ex.videosdk.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The saved play position of one episode for one user: currentTime is in whole seconds. Rows are
 * looked up by userId, videoId and episodesNo; id is the row key that update and delete match on.
 */
@Entity
data class VideoInformDaoEntity(
    var videoId: Long = 0,
    var userId: String = "",
    var currentTime: Long = 0,
    var episodesNo: Int = 0,
    var videoUrl: String = ""
) {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
