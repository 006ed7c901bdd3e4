/*
 * Stores and reads DcWebManager objects in the `dc_web_manager` table, where each row is located
 * by its `namespace` value, by implementing DcWebManagerDao on a RoomDatabase. The constructor
 * builds statement adapters for insert-or-replace, delete, update-or-abort and upsert. Each
 * adapter binds the entity's seven fields to numbered placeholders in the same column order used
 * by the SQL text. Every public method runs inside DBUtil.performBlocking, which blocks the
 * calling thread. Writers request a writable connection inside a transaction, while find, count
 * and getByUpdateTs ask for a read-only connection without a transaction. Reads prepare a
 * statement, bind arguments, resolve columns by name, copy rows into new DcWebManager objects and
 * close the statement in a finally block.
 */
package com.lorvario.common.db.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.lorvario.common.db.model.DcWebManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DcWebManagerDao_Impl implements DcWebManagerDao {
  // Database that supplies the connection for every operation in this class.
  private final RoomDatabase __db;

  // Used by insertAll. Because of OR REPLACE, a row that collides on a unique constraint (such as
  // an existing namespace) is deleted and the new row is inserted in its place, instead of the
  // insert failing.
  private final EntityInsertAdapter<DcWebManager> __insertAdapterOfDcWebManager;

  // Used by delete. It binds only the namespace, so the entity's other fields do not affect which
  // row is removed.
  private final EntityDeleteOrUpdateAdapter<DcWebManager> __deleteAdapterOfDcWebManager;

  // Used by update. It matches the row by namespace and overwrites all seven columns.
  private final EntityDeleteOrUpdateAdapter<DcWebManager> __updateAdapterOfDcWebManager;

  // Pairs a plain INSERT with a plain UPDATE so that upsert can fall back to updating when the
  // insert hits a conflict.
  private final EntityUpsertAdapter<DcWebManager> __upsertAdapterOfDcWebManager;

  public DcWebManagerDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfDcWebManager = new EntityInsertAdapter<DcWebManager>() {
      @Override
      protected @NonNull String createQuery() {
        // Placeholders 1 to 7 follow this column list, and bind below must fill them in exactly
        // this order.
        return "INSERT OR REPLACE INTO `dc_web_manager` (`namespace`,`settings`,`version`,`params`,`last_browse_ts`,`url`,`dir_name`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final DcWebManager entity) {
        // Each nullable String field is checked first, so that a null becomes SQL NULL through
        // bindNull instead of being passed to bindText.
        if (entity.namespace == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.namespace);
        }
        if (entity.settings == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.settings);
        }
        if (entity.version == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.version);
        }
        if (entity.params == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.params);
        }
        // The timestamp is bound with bindLong and no null check, so it is always stored as a
        // 64-bit integer.
        statement.bindLong(5, entity.lastBrowseTs);
        if (entity.url == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.url);
        }
        if (entity.dirName == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.dirName);
        }
      }
    };
    this.__deleteAdapterOfDcWebManager = new EntityDeleteOrUpdateAdapter<DcWebManager>() {
      @Override
      protected @NonNull String createQuery() {
        // If namespace is null, the parameter becomes NULL and `namespace = NULL` is never true in
        // SQL. In that case no row is deleted.
        return "DELETE FROM `dc_web_manager` WHERE `namespace` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final DcWebManager entity) {
        if (entity.namespace == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.namespace);
        }
      }
    };
    this.__updateAdapterOfDcWebManager = new EntityDeleteOrUpdateAdapter<DcWebManager>() {
      @Override
      protected @NonNull String createQuery() {
        // OR ABORT makes a constraint violation cancel this statement and undo its changes.
        // Because the WHERE clause uses the same namespace that is written to column 1, this
        // update can change every column except which namespace the row has.
        return "UPDATE OR ABORT `dc_web_manager` SET `namespace` = ?,`settings` = ?,`version` = ?,`params` = ?,`last_browse_ts` = ?,`url` = ?,`dir_name` = ? WHERE `namespace` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final DcWebManager entity) {
        if (entity.namespace == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.namespace);
        }
        if (entity.settings == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.settings);
        }
        if (entity.version == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.version);
        }
        if (entity.params == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.params);
        }
        statement.bindLong(5, entity.lastBrowseTs);
        if (entity.url == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.url);
        }
        if (entity.dirName == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.dirName);
        }
        // Parameter 8 fills the WHERE clause. It must carry the same namespace as parameter 1, or
        // a different row would be targeted.
        if (entity.namespace == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.namespace);
        }
      }
    };
    // EntityUpsertAdapter first runs the insert below. When that insert fails on a
    // unique-constraint conflict, it runs the update instead, so an existing namespace gets its
    // row updated rather than replaced.
    this.__upsertAdapterOfDcWebManager = new EntityUpsertAdapter<>(new EntityInsertAdapter<DcWebManager>() {
      @Override
      protected @NonNull String createQuery() {
        // This statement has no conflict clause, so a duplicate key raises an error. That error is
        // what triggers the update path of the upsert adapter.
        return "INSERT INTO `dc_web_manager` (`namespace`,`settings`,`version`,`params`,`last_browse_ts`,`url`,`dir_name`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final DcWebManager entity) {
        if (entity.namespace == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.namespace);
        }
        if (entity.settings == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.settings);
        }
        if (entity.version == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.version);
        }
        if (entity.params == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.params);
        }
        statement.bindLong(5, entity.lastBrowseTs);
        if (entity.url == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.url);
        }
        if (entity.dirName == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.dirName);
        }
      }
    }, new EntityDeleteOrUpdateAdapter<DcWebManager>() {
      @Override
      protected @NonNull String createQuery() {
        // A plain UPDATE uses SQLite's default ABORT conflict handling. It is bound with the same
        // eight-parameter layout as the update-or-abort adapter above.
        return "UPDATE `dc_web_manager` SET `namespace` = ?,`settings` = ?,`version` = ?,`params` = ?,`last_browse_ts` = ?,`url` = ?,`dir_name` = ? WHERE `namespace` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final DcWebManager entity) {
        if (entity.namespace == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.namespace);
        }
        if (entity.settings == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.settings);
        }
        if (entity.version == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.version);
        }
        if (entity.params == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.params);
        }
        statement.bindLong(5, entity.lastBrowseTs);
        if (entity.url == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.url);
        }
        if (entity.dirName == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.dirName);
        }
        if (entity.namespace == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.namespace);
        }
      }
    });
  }

  @Override
  public void insertAll(final DcWebManager... entities) {
    // All entities are inserted inside one transaction on one connection, so a failure part way
    // through rolls back the whole batch. An empty array writes nothing.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfDcWebManager.insert(_connection, entities);
      return null;
    });
  }

  @Override
  public void delete(final DcWebManager entity) {
    // Runs the delete in a write transaction. An entity whose namespace is not in the table leaves
    // the table unchanged, and the method does not report this.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfDcWebManager.handle(_connection, entity);
      return null;
    });
  }

  @Override
  public void update(final DcWebManager entity) {
    // The number of affected rows is discarded. Updating a namespace that has no row silently
    // changes nothing.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfDcWebManager.handle(_connection, entity);
      return null;
    });
  }

  @Override
  public void upsert(final DcWebManager item) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Runs the insert-then-update fallback inside one write transaction, so both steps see the
      // same database state.
      __upsertAdapterOfDcWebManager.upsert(_connection, item);
      return null;
    });
  }

  @Override
  public DcWebManager find(final String namespace) {
    // The read-only flag lets this run without a transaction. Only the first matching row is
    // mapped, and null is returned when there is none.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "select * from dc_web_manager where namespace=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null argument binds NULL, and `namespace=NULL` matches no row. So find(null) always
        // returns null.
        if (namespace == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, namespace);
        }
        // Columns are looked up by name because `select *` does not fix their positions in code. A
        // column missing from the table makes getColumnIndexOrThrow throw before any row is read.
        final int _columnIndexOfNamespace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "namespace");
        final int _columnIndexOfSettings = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "settings");
        final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "version");
        final int _columnIndexOfParams = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "params");
        final int _columnIndexOfLastBrowseTs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_browse_ts");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfDirName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dir_name");
        final DcWebManager _result;
        // step() is called once, so even if several rows shared a namespace, only the first one
        // returned would be mapped.
        if (_stmt.step()) {
          _result = new DcWebManager();
          if (_stmt.isNull(_columnIndexOfNamespace)) {
            _result.namespace = null;
          } else {
            _result.namespace = _stmt.getText(_columnIndexOfNamespace);
          }
          if (_stmt.isNull(_columnIndexOfSettings)) {
            _result.settings = null;
          } else {
            _result.settings = _stmt.getText(_columnIndexOfSettings);
          }
          if (_stmt.isNull(_columnIndexOfVersion)) {
            _result.version = null;
          } else {
            _result.version = _stmt.getText(_columnIndexOfVersion);
          }
          if (_stmt.isNull(_columnIndexOfParams)) {
            _result.params = null;
          } else {
            _result.params = _stmt.getText(_columnIndexOfParams);
          }
          // The timestamp is read with getLong without an isNull check. In SQLite a NULL stored
          // here reads back as 0.
          _result.lastBrowseTs = _stmt.getLong(_columnIndexOfLastBrowseTs);
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _result.url = null;
          } else {
            _result.url = _stmt.getText(_columnIndexOfUrl);
          }
          if (_stmt.isNull(_columnIndexOfDirName)) {
            _result.dirName = null;
          } else {
            _result.dirName = _stmt.getText(_columnIndexOfDirName);
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when binding or mapping throws.
        _stmt.close();
      }
    });
  }

  @Override
  public int count() {
    // `count(*)` always yields exactly one row. The else branch returning 0 only covers a step
    // that produces no row.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT count(*) FROM dc_web_manager";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        if (_stmt.step()) {
          final int _tmp;
          // SQLite returns the count as a 64-bit value, and the cast keeps only the low 32 bits. A
          // count above Integer.MAX_VALUE would therefore not be returned correctly.
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp;
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<DcWebManager> getByUpdateTs(final int limit) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Rows come back newest first by last_browse_ts. For example, with timestamps 10, 30 and 20
      // and limit 2, the result is the rows with 30 and then 20. A limit of 0 gives an empty list.
      // SQLite treats a negative limit as no limit, and rows with equal timestamps have no defined
      // order.
      final String _sql = "select * from dc_web_manager order by last_browse_ts desc limit ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, limit);
        final int _columnIndexOfNamespace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "namespace");
        final int _columnIndexOfSettings = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "settings");
        final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "version");
        final int _columnIndexOfParams = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "params");
        final int _columnIndexOfLastBrowseTs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_browse_ts");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfDirName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dir_name");
        // The list is created before stepping, so when there are no rows the caller gets an empty
        // list and never null.
        final List<DcWebManager> _result = new ArrayList<DcWebManager>();
        while (_stmt.step()) {
          final DcWebManager _item;
          _item = new DcWebManager();
          if (_stmt.isNull(_columnIndexOfNamespace)) {
            _item.namespace = null;
          } else {
            _item.namespace = _stmt.getText(_columnIndexOfNamespace);
          }
          if (_stmt.isNull(_columnIndexOfSettings)) {
            _item.settings = null;
          } else {
            _item.settings = _stmt.getText(_columnIndexOfSettings);
          }
          if (_stmt.isNull(_columnIndexOfVersion)) {
            _item.version = null;
          } else {
            _item.version = _stmt.getText(_columnIndexOfVersion);
          }
          if (_stmt.isNull(_columnIndexOfParams)) {
            _item.params = null;
          } else {
            _item.params = _stmt.getText(_columnIndexOfParams);
          }
          _item.lastBrowseTs = _stmt.getLong(_columnIndexOfLastBrowseTs);
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _item.url = null;
          } else {
            _item.url = _stmt.getText(_columnIndexOfUrl);
          }
          if (_stmt.isNull(_columnIndexOfDirName)) {
            _item.dirName = null;
          } else {
            _item.dirName = _stmt.getText(_columnIndexOfDirName);
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void clear() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // A single step of an unconditional DELETE removes every row, inside the write transaction
      // opened by performBlocking.
      final String _sql = "DELETE FROM dc_web_manager";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns an empty list because every column maps directly to a String or a long, so no
  // converter classes are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
