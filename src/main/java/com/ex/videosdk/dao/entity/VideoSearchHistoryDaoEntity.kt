package com.ex.videosdk.dao.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One saved search term. searchId grows with each insert, so ordering by it gives the search
 * order, oldest first.
 */
@Entity
data class VideoSearchHistoryDaoEntity(
    var searchName: String = ""
) {
    @PrimaryKey(autoGenerate = true)
    var searchId: Long = 0
}
