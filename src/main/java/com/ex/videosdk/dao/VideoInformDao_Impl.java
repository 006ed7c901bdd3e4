/*
 * Reads and writes VideoInformDaoEntity rows in SQLite for the VideoInformDao interface. The
 * constructor builds three statement adapters once: an insert-or-replace, a delete by id and an
 * update by id. Each adapter binds entity fields to numbered placeholders in the column order of
 * its SQL. Every public method runs its work through DBUtil.performBlocking, with writes inside a
 * transaction and the finder as a plain read. The finder binds user, video and episode, turns the
 * first row into a new entity and sets its id afterwards, because id is not a constructor
 * argument.
 */
package com.ex.videosdk.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for VideoInformDaoEntity. id is the key that update and delete match on.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoInformDao_Impl implements VideoInformDao {
  // The database every method runs on; the adapters and the finder get their connections through
  // it.
  private final RoomDatabase __db;

  private final EntityInsertAdapter<VideoInformDaoEntity> __insertAdapterOfVideoInformDaoEntity;

  private final EntityDeleteOrUpdateAdapter<VideoInformDaoEntity> __deleteAdapterOfVideoInformDaoEntity;

  private final EntityDeleteOrUpdateAdapter<VideoInformDaoEntity> __updateAdapterOfVideoInformDaoEntity;

  public VideoInformDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter; with OR REPLACE, an entity whose id already exists replaces that row instead
    // of failing.
    this.__insertAdapterOfVideoInformDaoEntity = new EntityInsertAdapter<VideoInformDaoEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // An id of 0 binds as a new key, so SQLite picks the next one.
        return "INSERT OR REPLACE INTO `VideoInformDaoEntity` (`videoId`,`userId`,`currentTime`,`episodesNo`,`videoUrl`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final VideoInformDaoEntity entity) {
        // Placeholders 1 to 6 follow the column list of the INSERT, so id goes last into nullif:
        // id 0 becomes NULL and gets a fresh key, while id 7 overwrites row 7.
        statement.bindLong(1, entity.getVideoId());
        statement.bindText(2, entity.getUserId());
        statement.bindLong(3, entity.getCurrentTime());
        statement.bindLong(4, entity.getEpisodesNo());
        statement.bindText(5, entity.getVideoUrl());
        statement.bindLong(6, entity.getId());
      }
    };
    // Delete matches on id alone. An entity still holding id 0 matches no row, because
    // AUTOINCREMENT keys start at 1.
    this.__deleteAdapterOfVideoInformDaoEntity = new EntityDeleteOrUpdateAdapter<VideoInformDaoEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `VideoInformDaoEntity` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final VideoInformDaoEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfVideoInformDaoEntity = new EntityDeleteOrUpdateAdapter<VideoInformDaoEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Every column is rewritten from the entity, id included; if no row has that id, the
        // statement changes nothing.
        return "UPDATE OR ABORT `VideoInformDaoEntity` SET `videoId` = ?,`userId` = ?,`currentTime` = ?,`episodesNo` = ?,`videoUrl` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final VideoInformDaoEntity entity) {
        statement.bindLong(1, entity.getVideoId());
        statement.bindText(2, entity.getUserId());
        statement.bindLong(3, entity.getCurrentTime());
        statement.bindLong(4, entity.getEpisodesNo());
        statement.bindText(5, entity.getVideoUrl());
        statement.bindLong(6, entity.getId());
        // Slot 6 is the new id and slot 7 is the WHERE key; both take the same value, so the row
        // keeps its key.
        statement.bindLong(7, entity.getId());
      }
    };
  }

  @Override
  public void insert(final VideoInformDaoEntity entity) {
    // The flags ask for a writable connection inside a transaction, so a failing insert leaves
    // nothing behind.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfVideoInformDaoEntity.insert(_connection, entity);
      return null;
    });
  }

  @Override
  public void update(final VideoInformDaoEntity entity) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfVideoInformDaoEntity.handle(_connection, entity);
      return null;
    });
  }

  @Override
  public void delete(final VideoInformDaoEntity entity) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfVideoInformDaoEntity.handle(_connection, entity);
      return null;
    });
  }

  @Override
  public VideoInformDaoEntity findByVideoIdAndEpisodeNo(final String userId, final long videoId,
      final int episodesNo) {
    final String _sql = "SELECT * FROM VideoInformDaoEntity WHERE userId = ? AND videoId = ? AND episodesNo = ? LIMIT 1";
    // The flags ask for a read-only connection with no transaction.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null userId binds SQL NULL; since "userId = NULL" is never true in SQL, the lookup
        // then finds nothing and returns null.
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, userId);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, videoId);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, episodesNo);
        // Columns are looked up by name, so the order of SELECT * does not matter; a missing
        // column throws.
        final int _columnIndexOfVideoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "videoId");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfCurrentTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currentTime");
        final int _columnIndexOfEpisodesNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "episodesNo");
        final int _columnIndexOfVideoUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "videoUrl");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final VideoInformDaoEntity _result;
        // A single step is enough because of LIMIT 1; when no row matches, the method returns null
        // and callers must check for it.
        if (_stmt.step()) {
          // episodesNo comes back from SQLite as a long and is narrowed to the entity's int.
          _result = new VideoInformDaoEntity(
              _stmt.getLong(_columnIndexOfVideoId),
              _stmt.getText(_columnIndexOfUserId),
              _stmt.getLong(_columnIndexOfCurrentTime),
              (int) (_stmt.getLong(_columnIndexOfEpisodesNo)),
              _stmt.getText(_columnIndexOfVideoUrl));
          // Without this, the returned entity would keep id 0, and a later update or delete with
          // it would miss the row.
          _result.setId(_stmt.getLong(_columnIndexOfId));
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally frees the statement even when binding or reading throws.
        _stmt.close();
      }
    });
  }

  // No type converters are needed, because every column maps to text or a long.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
