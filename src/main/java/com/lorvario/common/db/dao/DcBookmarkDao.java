/*
 * Declares the Room queries and writes for the dc_bookmark table, where rows are found by url;
 * DcBookmarkDao_Impl runs each call as blocking SQL.
 */
package com.lorvario.common.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.lorvario.common.db.model.DcBookmark;

import java.util.List;

@Dao
public interface DcBookmarkDao {
    @Query("select * from dc_bookmark where url=:url")
    DcBookmark find(String url);

    /**
     * Prefix match: the argument with % appended is used as a LIKE pattern, so any % or _ inside
     * the argument also act as wildcards.
     */
    @Query("select * from dc_bookmark where url like :url || '%'")
    DcBookmark findLike(String url);

    @Query("SELECT count(*) FROM dc_bookmark")
    int count();

    @Query("select * from dc_bookmark where created_ts<>0 order by created_ts desc limit :limit")
    List<DcBookmark> getByUpdateTs(int limit);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(DcBookmark... bookmarks);

    @Delete
    void delete(DcBookmark bookmark);

    @Update
    void update(DcBookmark bookmark);

    @Query("DELETE FROM dc_bookmark")
    void clear();
}
