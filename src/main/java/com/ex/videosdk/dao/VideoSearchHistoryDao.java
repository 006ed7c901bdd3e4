package com.ex.videosdk.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.RawQuery;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.ex.videosdk.dao.entity.VideoSearchHistoryDaoEntity;

import java.util.List;

/**
 * Search history. The finders take column and table names as text, so they go through raw
 * queries; only the compared value is bound.
 */
@Dao
public interface VideoSearchHistoryDao {
    @Insert
    void insert(VideoSearchHistoryDaoEntity entity);

    @Delete
    void delete(List<VideoSearchHistoryDaoEntity> entities);

    @RawQuery
    List<VideoSearchHistoryDaoEntity> findByQuery(SupportSQLiteQuery query);

    @RawQuery
    int execute(SupportSQLiteQuery query);

    /**
     * All rows, ascending by the given column.
     */
    default List<VideoSearchHistoryDaoEntity> findAllOrderByParams(String orderBy) {
        return findByQuery(new SimpleSQLiteQuery("SELECT * FROM VideoSearchHistoryDaoEntity ORDER BY `" + orderBy + "`"));
    }

    /**
     * All rows whose column equals the value.
     */
    default List<VideoSearchHistoryDaoEntity> findBys(String column, String value) {
        return findByQuery(new SimpleSQLiteQuery("SELECT * FROM VideoSearchHistoryDaoEntity WHERE `" + column + "` = ?", new Object[]{value}));
    }

    /**
     * Empties the table of that name.
     */
    default void deleteAll(String tableName) {
        execute(new SimpleSQLiteQuery("DELETE FROM `" + tableName + "`"));
    }
}
