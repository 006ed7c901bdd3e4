/*
 * Declares the Room queries and writes for the dc_browse_record table, where host finds, deletes
 * and updates a row; DcBrowseRecordDao_Impl runs each call as blocking SQL.
 */
package com.lorvario.common.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.lorvario.common.db.model.DcBrowseRecord;

import java.util.List;

@Dao
public interface DcBrowseRecordDao {
    @Query("select * from dc_browse_record where host=:host")
    DcBrowseRecord find(String host);

    @Query("SELECT count(*) FROM dc_browse_record")
    int count();

    /**
     * Returns at most limit rows, most recently browsed first, skipping rows whose last_browse_ts
     * is 0.
     */
    @Query("select * from dc_browse_record where last_browse_ts<>0 order by last_browse_ts desc limit :limit")
    List<DcBrowseRecord> getByUpdateTs(int limit);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(DcBrowseRecord... records);

    @Delete
    void delete(DcBrowseRecord record);

    @Update
    void update(DcBrowseRecord record);

    @Query("DELETE FROM dc_browse_record")
    void clear();
}
