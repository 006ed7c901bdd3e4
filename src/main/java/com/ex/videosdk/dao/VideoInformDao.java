package com.ex.videosdk.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface VideoInformDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(VideoInformDaoEntity entity);

    @Update
    void update(VideoInformDaoEntity entity);

    @Delete
    void delete(VideoInformDaoEntity entity);

    /**
     * With several rows for the same episode, the query does not fix which one comes back.
     */
    @Query("SELECT * FROM VideoInformDaoEntity WHERE userId = :userId AND videoId = :videoId AND episodesNo = :episodesNo LIMIT 1")
    VideoInformDaoEntity findByVideoIdAndEpisodeNo(String userId, long videoId, int episodesNo);
}
