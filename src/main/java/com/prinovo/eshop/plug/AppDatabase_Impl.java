/*
 * Implements AppDatabase as a concrete Room database. It creates, drops and checks the schema of
 * three tables, sets up table-change tracking, and lazily builds one DAO implementation of each
 * kind. Room uses the delegate from createOpenDelegate when opening the file. Its callbacks run
 * the CREATE statements on a new database, start invalidation tracking in onOpen, and compare the
 * live schema with the expected TableInfo descriptions. The three table names in createAllTables,
 * createInvalidationTracker and clearAllTables must stay in step. Each DAO is constructed with
 * this database, so its queries go through this object.
 */
package com.prinovo.eshop.plug;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.lorvario.common.db.dao.DcBookmarkDao;
import com.lorvario.common.db.dao.DcBookmarkDao_Impl;
import com.lorvario.common.db.dao.DcBrowseRecordDao;
import com.lorvario.common.db.dao.DcBrowseRecordDao_Impl;
import com.lorvario.common.db.dao.DcWebManagerDao;
import com.lorvario.common.db.dao.DcWebManagerDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO created on first use by browseRecordDao; volatile so a thread reading it without
  // the lock sees a fully built object.
  private volatile DcBrowseRecordDao _dcBrowseRecordDao;

  // Cached bookmark DAO, filled lazily in the same way by bookmarkDao.
  private volatile DcBookmarkDao _dcBookmarkDao;

  // Cached web-manager DAO, filled lazily in the same way by webManagerDao.
  private volatile DcWebManagerDao _dcWebManagerDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // The first argument is the schema version and the two strings are identity hashes; the first
    // hash is the same value written into room_master_table below, so the stored value matches
    // what Room compares against on later opens.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(11, "528421b52f8831834ecb6330611a4b42", "c402d0b3b49db55f98f655d61d75f9aa") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // IF NOT EXISTS makes each statement a no-op when the table is present. Every NOT NULL,
        // DEFAULT and PRIMARY KEY clause here must match the TableInfo entries in
        // onValidateSchema, or a freshly created database fails validation.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `dc_browse_record` (`host` TEXT NOT NULL, `last_url` TEXT, `name` TEXT, `rel_icon_url` TEXT, `touch_icon_url` TEXT, `icon_id` TEXT, `last_browse_ts` INTEGER NOT NULL, PRIMARY KEY(`host`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `dc_bookmark` (`url` TEXT NOT NULL, `name` TEXT, `created_ts` INTEGER NOT NULL, PRIMARY KEY(`url`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `dc_web_manager` (`namespace` TEXT NOT NULL, `settings` TEXT, `version` TEXT, `params` TEXT, `last_browse_ts` INTEGER NOT NULL, `url` TEXT NOT NULL DEFAULT '', `dir_name` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`namespace`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row holding the identity hash,
        // overwriting it whenever the tables are created again.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '528421b52f8831834ecb6330611a4b42')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Only the three entity tables are dropped; room_master_table stays in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `dc_browse_record`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `dc_bookmark`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `dc_web_manager`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Starts invalidation tracking on this connection so observers of the three tables learn
        // about writes.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Runs before the migration steps and removes FTS sync triggers first.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Columns follow Column(name, type, notNull, primaryKeyPosition, defaultValue,
        // createdFrom): host is NOT NULL at key position 1, matching PRIMARY KEY(host), while
        // last_url is nullable with position 0, meaning it is not part of the key.
        final Map<String, TableInfo.Column> _columnsDcBrowseRecord = new HashMap<String, TableInfo.Column>(7);
        _columnsDcBrowseRecord.put("host", new TableInfo.Column("host", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcBrowseRecord.put("last_url", new TableInfo.Column("last_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcBrowseRecord.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcBrowseRecord.put("rel_icon_url", new TableInfo.Column("rel_icon_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcBrowseRecord.put("touch_icon_url", new TableInfo.Column("touch_icon_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcBrowseRecord.put("icon_id", new TableInfo.Column("icon_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcBrowseRecord.put("last_browse_ts", new TableInfo.Column("last_browse_ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDcBrowseRecord = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDcBrowseRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDcBrowseRecord = new TableInfo("dc_browse_record", _columnsDcBrowseRecord, _foreignKeysDcBrowseRecord, _indicesDcBrowseRecord);
        // Reads the table's actual columns, foreign keys and indices from the open connection for
        // comparison.
        final TableInfo _existingDcBrowseRecord = TableInfo.read(connection, "dc_browse_record");
        // Validation stops at the first table that differs, and the message prints both expected
        // and found descriptions to show which column disagrees.
        if (!_infoDcBrowseRecord.equals(_existingDcBrowseRecord)) {
          return new RoomOpenDelegate.ValidationResult(false, "dc_browse_record(com.lorvario.common.db.model.DcBrowseRecord).\n"
                  + " Expected:\n" + _infoDcBrowseRecord + "\n"
                  + " Found:\n" + _existingDcBrowseRecord);
        }
        final Map<String, TableInfo.Column> _columnsDcBookmark = new HashMap<String, TableInfo.Column>(3);
        _columnsDcBookmark.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcBookmark.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcBookmark.put("created_ts", new TableInfo.Column("created_ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDcBookmark = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDcBookmark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDcBookmark = new TableInfo("dc_bookmark", _columnsDcBookmark, _foreignKeysDcBookmark, _indicesDcBookmark);
        final TableInfo _existingDcBookmark = TableInfo.read(connection, "dc_bookmark");
        if (!_infoDcBookmark.equals(_existingDcBookmark)) {
          return new RoomOpenDelegate.ValidationResult(false, "dc_bookmark(com.lorvario.common.db.model.DcBookmark).\n"
                  + " Expected:\n" + _infoDcBookmark + "\n"
                  + " Found:\n" + _existingDcBookmark);
        }
        final Map<String, TableInfo.Column> _columnsDcWebManager = new HashMap<String, TableInfo.Column>(7);
        _columnsDcWebManager.put("namespace", new TableInfo.Column("namespace", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcWebManager.put("settings", new TableInfo.Column("settings", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcWebManager.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcWebManager.put("params", new TableInfo.Column("params", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDcWebManager.put("last_browse_ts", new TableInfo.Column("last_browse_ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default "''" mirrors DEFAULT '' in the CREATE statement; if one changes without the
        // other, equals fails and validation reports this table.
        _columnsDcWebManager.put("url", new TableInfo.Column("url", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsDcWebManager.put("dir_name", new TableInfo.Column("dir_name", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDcWebManager = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDcWebManager = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDcWebManager = new TableInfo("dc_web_manager", _columnsDcWebManager, _foreignKeysDcWebManager, _indicesDcWebManager);
        final TableInfo _existingDcWebManager = TableInfo.read(connection, "dc_web_manager");
        if (!_infoDcWebManager.equals(_existingDcWebManager)) {
          return new RoomOpenDelegate.ValidationResult(false, "dc_web_manager(com.lorvario.common.db.model.DcWebManager).\n"
                  + " Expected:\n" + _infoDcWebManager + "\n"
                  + " Found:\n" + _existingDcWebManager);
        }
        // Reached only when all three tables match their expected descriptions.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because none of the tables is an FTS shadow table and no views are
    // declared; the tracker watches just the three listed tables.
    final Map<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "dc_browse_record","dc_bookmark","dc_web_manager");
  }

  @Override
  public void clearAllTables() {
    // Deletes the rows of all three tables; the false flag is consistent with the empty
    // foreign-key sets checked in validation.
    super.performClear(false, "dc_browse_record","dc_bookmark","dc_web_manager");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports, so Room can
    // check that every one was supplied when the database was built.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DcBrowseRecordDao.class, DcBrowseRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DcBookmarkDao.class, DcBookmarkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DcWebManagerDao.class, DcWebManagerDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Both auto-migration hooks return empty collections, so no version step is handled
    // automatically here.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public DcBrowseRecordDao browseRecordDao() {
    // Double-checked locking: the unlocked read is the fast path once the DAO exists. The second
    // null check under the lock stops two threads that both saw null from each creating one, so at
    // most one instance is built per database object.
    if (_dcBrowseRecordDao != null) {
      return _dcBrowseRecordDao;
    } else {
      synchronized(this) {
        if(_dcBrowseRecordDao == null) {
          _dcBrowseRecordDao = new DcBrowseRecordDao_Impl(this);
        }
        return _dcBrowseRecordDao;
      }
    }
  }

  @Override
  public DcBookmarkDao bookmarkDao() {
    // Same lazy, lock-guarded creation as browseRecordDao.
    if (_dcBookmarkDao != null) {
      return _dcBookmarkDao;
    } else {
      synchronized(this) {
        if(_dcBookmarkDao == null) {
          _dcBookmarkDao = new DcBookmarkDao_Impl(this);
        }
        return _dcBookmarkDao;
      }
    }
  }

  @Override
  public DcWebManagerDao webManagerDao() {
    // Same lazy, lock-guarded creation as browseRecordDao.
    if (_dcWebManagerDao != null) {
      return _dcWebManagerDao;
    } else {
      synchronized(this) {
        if(_dcWebManagerDao == null) {
          _dcWebManagerDao = new DcWebManagerDao_Impl(this);
        }
        return _dcWebManagerDao;
      }
    }
  }
}
