/*
 * Passes search-history inserts, queries and deletions straight to the search history DAO of the
 * SDK database singleton. It has no error handling, so DAO exceptions reach the caller.
 */
package app.data

import com.ex.videosdk.dao.VideoSdkDataBase
import com.ex.videosdk.dao.entity.VideoSearchHistoryDaoEntity

object VideoSearchHistoryRepo {

    fun insertSearchHistory(data: VideoSearchHistoryDaoEntity) {
        VideoSdkDataBase.instance.videoSearchHistoryDao.insert(data)
    }

    fun getSearchHistory():MutableList<VideoSearchHistoryDaoEntity> {
       // The ordering column is passed as a plain string, so a mistyped name is not caught at
       // compile time.
       return VideoSdkDataBase.instance.videoSearchHistoryDao.findAllOrderByParams("searchId")
    }

    fun findSearchHistoryByName(searchName:String):MutableList<VideoSearchHistoryDaoEntity> {
       return VideoSdkDataBase.instance.videoSearchHistoryDao.findBys("searchName",searchName)
    }

    fun clearSearchHistory() {
        // deleteAll receives the entity's simple class name instead of a list of rows.
        VideoSdkDataBase.instance.videoSearchHistoryDao.deleteAll(VideoSearchHistoryDaoEntity::class.java.simpleName);
    }

    fun deleteSearchHistory(bean: MutableList<VideoSearchHistoryDaoEntity>) {
        VideoSdkDataBase.instance.videoSearchHistoryDao.delete(bean);
    }
}
