package com.ex.videosdk.dao

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.ex.videosdk.base.BCApplication
import com.ex.videosdk.dao.entity.VideoSearchHistoryDaoEntity

/**
 * The SDK's own database (play positions and search history), apart from the host's. It is
 * opened on first use with the context BCApplication holds. Callers query it on the main thread.
 */
@Database(
    entities = [VideoInformDaoEntity::class, VideoSearchHistoryDaoEntity::class],
    version = 1,
    exportSchema = false
)
abstract class VideoSdkDataBase : RoomDatabase() {

    abstract val videoDao: VideoInformDao

    abstract val videoSearchHistoryDao: VideoSearchHistoryDao

    companion object {
        val instance: VideoSdkDataBase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Room.databaseBuilder(
                BCApplication.instance.applicationContext,
                VideoSdkDataBase::class.java,
                "video_sdk.db"
            ).allowMainThreadQueries().build()
        }
    }
}
