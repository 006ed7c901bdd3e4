/*
 * Saves, finds and deletes stored video records through the video DAO of the SDK database
 * singleton, keyed by user id, video id and episode number. Saving works as an upsert: it looks up
 * the existing row, inserts when there is none, and otherwise copies that row's id onto the new
 * entity and updates it. Save, update and find catch exceptions and only log them.
 */
package app.data

import android.database.CursorWindowAllocationException
import android.util.Log
import com.ex.videosdk.dao.VideoInformDaoEntity
import com.ex.videosdk.dao.VideoSdkDataBase

object VideoInfoRepo {

    fun saveVideoData(data: VideoInformDaoEntity) {
        try {
            // If the lookup itself fails, findVideoData returns null and the entity is inserted as
            // new.
            val existing = findVideoData(data.userId, data.videoId, data.episodesNo)
            if (existing == null) {
                VideoSdkDataBase.instance.videoDao.insert(data)
            } else {
                // Copying the stored primary key makes the update target the existing row instead
                // of the incoming entity's own id.
                data.id = existing.id
                updateVideoData2(data)
            }
        } catch (e: CursorWindowAllocationException) {
            // Low-memory cursor failures are logged as warnings and other exceptions as errors;
            // neither is rethrown.
            Log.w("RoomVideoUtils", "insertVideoData: CursorWindow allocation failed (low memory), skip save", e)
        } catch (e: Exception) {
            Log.e("RoomVideoUtils", "insertVideoData failed", e)
        }
    }

    fun updateVideoData2(data: VideoInformDaoEntity) {
        try {
            VideoSdkDataBase.instance.videoDao.update(data)
        } catch (e: CursorWindowAllocationException) {
            Log.w("RoomVideoUtils", "updateVideoData(entity): CursorWindow allocation failed (low memory)", e)
        } catch (e: Exception) {
            Log.e("RoomVideoUtils", "updateVideoData(entity) failed", e)
        }
    }

    fun findVideoData(userId: String, videoId: Long, episodesNo: Int) : VideoInformDaoEntity? {
        try {
            return  VideoSdkDataBase.instance.videoDao.findByVideoIdAndEpisodeNo(userId, videoId, episodesNo)
        } catch (e: CursorWindowAllocationException) {
            Log.w("RoomVideoUtils", "findVideoByVideoIdAndEpisodesNoData: CursorWindow allocation failed (low memory)", e)
        } catch (e: Exception) {
            Log.e("RoomVideoUtils", "findVideoByVideoIdAndEpisodesNoData failed", e)
        }
        return null
    }

    fun deleteVideoData(userId: String, videoId: Long, episodesNo: Int) {
        // 查找要删除的实体对象，然后删除
        val videoData = findVideoData(userId, videoId, episodesNo)
        if(null != videoData) {
            // Delete does not catch exceptions from the DAO call, so they reach the caller. A
            // failed lookup deletes nothing.
            VideoSdkDataBase.instance.videoDao.delete(videoData)
        }
    }
}
