/*
 * Defines the SDK database's two tables, play positions and search history, and how Room creates,
 * drops, checks and opens them. The open delegate holds the CREATE statements and a schema check
 * that compares each table on disk with the expected columns. The invalidation tracker and
 * clearAllTables name the same two tables. Each DAO is built once, on the first call to its
 * getter, by double-checked locking, and every later call shares it.
 */
package com.ex.videosdk.dao;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete Room database for the SDK's two tables. It defines their schema, checks existing
 * tables against it on open, and hands out one lazily built DAO of each kind.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoSdkDataBase_Impl extends VideoSdkDataBase {
  // Volatile, so a DAO assigned under the lock is seen fully built by threads that read it on the
  // unlocked fast path.
  private volatile VideoInformDao _videoInformDao;

  private volatile VideoSearchHistoryDao _videoSearchHistoryDao;

  // The delegate carries schema version 1 and the two hashes, and Room calls its methods while
  // opening the file.
  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // The first hash must equal the one written into room_master_table below.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "69f2251c8374a6fa200da712d5e02864", "675473fff57fd5345d05571bb3f86f45") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Long and Int fields map to INTEGER and String fields to TEXT, all NOT NULL;
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `VideoInformDaoEntity` (`videoId` INTEGER NOT NULL, `userId` TEXT NOT NULL, `currentTime` INTEGER NOT NULL, `episodesNo` INTEGER NOT NULL, `videoUrl` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // searchId also autoincrements, so a newer search always gets a larger key than any before
        // it.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `VideoSearchHistoryDaoEntity` (`searchName` TEXT NOT NULL, `searchId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // room_master_table keeps the schema's identity hash in a single row.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE lets a second run overwrite the stored hash row instead of failing on the
        // existing key.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '69f2251c8374a6fa200da712d5e02864')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Only the two entity tables are dropped; room_master_table stays.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `VideoInformDaoEntity`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `VideoSearchHistoryDaoEntity`");
      }

      // Nothing runs after first creation, so a new database starts with both tables empty.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Connects the invalidation tracker on each open, so observers hear of changes to the
        // tracked tables.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Runs before any migration, so triggers that FTS tables use cannot act on tables being
        // rebuilt.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Each expected column mirrors the CREATE statement: type, NOT NULL and primary key
        // position. The first table that differs returns a failure with both descriptions.
        final Map<String, TableInfo.Column> _columnsVideoInformDaoEntity = new HashMap<String, TableInfo.Column>(6);
        // Arguments are name, type affinity, NOT NULL, position in the primary key (0 for none)
        // and default value; only id has position 1.
        _columnsVideoInformDaoEntity.put("videoId", new TableInfo.Column("videoId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInformDaoEntity.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInformDaoEntity.put("currentTime", new TableInfo.Column("currentTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInformDaoEntity.put("episodesNo", new TableInfo.Column("episodesNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInformDaoEntity.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInformDaoEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysVideoInformDaoEntity = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesVideoInformDaoEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoInformDaoEntity = new TableInfo("VideoInformDaoEntity", _columnsVideoInformDaoEntity, _foreignKeysVideoInformDaoEntity, _indicesVideoInformDaoEntity);
        // TableInfo.read describes the table as it actually is in the file, and equals compares
        // its columns, foreign keys and indices with the expected ones.
        final TableInfo _existingVideoInformDaoEntity = TableInfo.read(connection, "VideoInformDaoEntity");
        if (!_infoVideoInformDaoEntity.equals(_existingVideoInformDaoEntity)) {
          return new RoomOpenDelegate.ValidationResult(false, "VideoInformDaoEntity(com.ex.videosdk.dao.VideoInformDaoEntity).\n"
                  + " Expected:\n" + _infoVideoInformDaoEntity + "\n"
                  + " Found:\n" + _existingVideoInformDaoEntity);
        }
        // This table is checked only when the first one matched, so a message names at most one
        // table.
        final Map<String, TableInfo.Column> _columnsVideoSearchHistoryDaoEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsVideoSearchHistoryDaoEntity.put("searchName", new TableInfo.Column("searchName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoSearchHistoryDaoEntity.put("searchId", new TableInfo.Column("searchId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysVideoSearchHistoryDaoEntity = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesVideoSearchHistoryDaoEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoSearchHistoryDaoEntity = new TableInfo("VideoSearchHistoryDaoEntity", _columnsVideoSearchHistoryDaoEntity, _foreignKeysVideoSearchHistoryDaoEntity, _indicesVideoSearchHistoryDaoEntity);
        final TableInfo _existingVideoSearchHistoryDaoEntity = TableInfo.read(connection, "VideoSearchHistoryDaoEntity");
        if (!_infoVideoSearchHistoryDaoEntity.equals(_existingVideoSearchHistoryDaoEntity)) {
          return new RoomOpenDelegate.ValidationResult(false, "VideoSearchHistoryDaoEntity(com.ex.videosdk.dao.entity.VideoSearchHistoryDaoEntity).\n"
                  + " Expected:\n" + _infoVideoSearchHistoryDaoEntity + "\n"
                  + " Found:\n" + _existingVideoSearchHistoryDaoEntity);
        }
        // Both tables match the expected schema, so opening goes on.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    // No shadow or view tables exist, so the tracker watches just the two entity tables by name.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "VideoInformDaoEntity","VideoSearchHistoryDaoEntity");
  }

  @Override
  public void clearAllTables() {
    // The first argument says the schema has no foreign keys; the rows of both tables are deleted,
    // and the tables themselves stay.
    super.performClear(false, "VideoInformDaoEntity","VideoSearchHistoryDaoEntity");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Both DAOs report empty converter lists, because every column is text or an integer.
    _typeConvertersMap.put(VideoInformDao.class, VideoInformDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VideoSearchHistoryDao.class, VideoSearchHistoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or migrations exist, since the schema is still at version 1.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // The fast path skips the lock once the DAO exists. If two threads arrive first together, the
  // null check under the lock lets only one of them build it, and both get that one.
  @Override
  public VideoInformDao getVideoDao() {
    if (_videoInformDao != null) {
      return _videoInformDao;
    } else {
      synchronized(this) {
        if(_videoInformDao == null) {
          _videoInformDao = new VideoInformDao_Impl(this);
        }
        return _videoInformDao;
      }
    }
  }

  // Same double-checked creation as getVideoDao, for the search history DAO.
  @Override
  public VideoSearchHistoryDao getVideoSearchHistoryDao() {
    if (_videoSearchHistoryDao != null) {
      return _videoSearchHistoryDao;
    } else {
      synchronized(this) {
        if(_videoSearchHistoryDao == null) {
          _videoSearchHistoryDao = new VideoSearchHistoryDao_Impl(this);
        }
        return _videoSearchHistoryDao;
      }
    }
  }
}
