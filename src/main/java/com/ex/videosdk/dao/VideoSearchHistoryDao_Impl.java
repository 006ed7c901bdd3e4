/*
 * Reads and writes VideoSearchHistoryDaoEntity rows for the VideoSearchHistoryDao interface.
 * Insert and delete go through two statement adapters built in the constructor, inside write
 * transactions. Raw queries are copied into Room's form, bound with the caller's arguments, and
 * then either mapped row by row into entities or run for their effect. Each new entity gets its
 * searchId set after construction, because the key is not a constructor argument.
 */
package com.ex.videosdk.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.ex.videosdk.dao.entity.VideoSearchHistoryDaoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for VideoSearchHistoryDaoEntity. searchId is the key that delete matches on.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoSearchHistoryDao_Impl implements VideoSearchHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<VideoSearchHistoryDaoEntity> __insertAdapterOfVideoSearchHistoryDaoEntity;

  private final EntityDeleteOrUpdateAdapter<VideoSearchHistoryDaoEntity> __deleteAdapterOfVideoSearchHistoryDaoEntity;

  public VideoSearchHistoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfVideoSearchHistoryDaoEntity = new EntityInsertAdapter<VideoSearchHistoryDaoEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // A searchId of 0 binds as a new key, so SQLite picks the next one.
        return "INSERT OR ABORT INTO `VideoSearchHistoryDaoEntity` (`searchName`,`searchId`) VALUES (?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final VideoSearchHistoryDaoEntity entity) {
        statement.bindText(1, entity.getSearchName());
        statement.bindLong(2, entity.getSearchId());
      }
    };
    this.__deleteAdapterOfVideoSearchHistoryDaoEntity = new EntityDeleteOrUpdateAdapter<VideoSearchHistoryDaoEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Delete matches on searchId alone, so the entities passed in must carry the keys they
        // were read with.
        return "DELETE FROM `VideoSearchHistoryDaoEntity` WHERE `searchId` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final VideoSearchHistoryDaoEntity entity) {
        statement.bindLong(1, entity.getSearchId());
      }
    };
  }

  @Override
  public void insert(final VideoSearchHistoryDaoEntity entity) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfVideoSearchHistoryDaoEntity.insert(_connection, entity);
      return null;
    });
  }

  @Override
  public void delete(final List<VideoSearchHistoryDaoEntity> entities) {
    // All rows go in one transaction.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Each entity in the list runs the DELETE once; entities that match no row are passed over
      // without error.
      __deleteAdapterOfVideoSearchHistoryDaoEntity.handleMultiple(_connection, entities);
      return null;
    });
  }

  @Override
  public List<VideoSearchHistoryDaoEntity> findByQuery(final SupportSQLiteQuery query) {
    // Copies the caller's SQL text and bound arguments into Room's raw-query form; the SQL is run
    // exactly as the default methods built it.
    final RoomRawQuery _rawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
    final String _sql = _rawQuery.getSql();
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Applies the caller's arguments, such as the value bound to the "?" in findBys;
        // findAllOrderByParams has none.
        _rawQuery.getBindingFunction().invoke(_stmt);
        // The query must return both columns by name, or this throws before any row is read.
        final int _columnIndexOfSearchName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "searchName");
        final int _columnIndexOfSearchId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "searchId");
        final List<VideoSearchHistoryDaoEntity> _result = new ArrayList<VideoSearchHistoryDaoEntity>();
        // Collects every row in the order the query gives; no match yields an empty list, never
        // null.
        while (_stmt.step()) {
          final VideoSearchHistoryDaoEntity _item = new VideoSearchHistoryDaoEntity(_stmt.getText(_columnIndexOfSearchName));
          // Without the key, a later delete with this entity would match no row.
          _item.setSearchId(_stmt.getLong(_columnIndexOfSearchId));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int execute(final SupportSQLiteQuery query) {
    final RoomRawQuery _rawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
    final String _sql = _rawQuery.getSql();
    // Written statements (the DELETE of deleteAll) run on the writer inside a transaction; a
    // single step executes them and there is no row to read.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _rawQuery.getBindingFunction().invoke(_stmt);
        final int _result;
        // A statement that returns a row gives its first column narrowed to int; the DELETE of
        // deleteAll returns none, so the result is 0.
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
