/*
 * Runs the DcBrowseRecordDao operations on a RoomDatabase, each as a prepared SQLite statement
 * executed through DBUtil.performBlocking on the calling thread. The constructor builds the
 * insert, delete and update adapters once. Each adapter pairs an SQL string with a bind method
 * that copies the seven DcBrowseRecord fields, or host alone, into numbered parameters. Reads
 * prepare their SQL on every call, bind the argument, resolve column positions by name and copy
 * each row into a new DcBrowseRecord, mapping SQL NULL to a null String. Writes run inside a
 * transaction and reads on a read-only connection; each statement prepared here is closed in a
 * finally block.
 */
package com.lorvario.common.db.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.lorvario.common.db.model.DcBrowseRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DcBrowseRecordDao_Impl implements DcBrowseRecordDao {
  // Source of the connections that every method here borrows through performBlocking.
  private final RoomDatabase __db;

  private final EntityInsertAdapter<DcBrowseRecord> __insertAdapterOfDcBrowseRecord;

  private final EntityDeleteOrUpdateAdapter<DcBrowseRecord> __deleteAdapterOfDcBrowseRecord;

  private final EntityDeleteOrUpdateAdapter<DcBrowseRecord> __updateAdapterOfDcBrowseRecord;

  public DcBrowseRecordDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfDcBrowseRecord = new EntityInsertAdapter<DcBrowseRecord>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE overwrites a row that clashes on a unique or primary key instead of failing.
        // The seven parameters follow the column list in this order.
        return "INSERT OR REPLACE INTO `dc_browse_record` (`host`,`last_url`,`name`,`rel_icon_url`,`touch_icon_url`,`icon_id`,`last_browse_ts`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final DcBrowseRecord entity) {
        // Each String field is bound as SQL NULL when it is null and as text otherwise; iconId is
        // bound as text as well.
        if (entity.host == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.host);
        }
        if (entity.lastUrl == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.lastUrl);
        }
        if (entity.name == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.name);
        }
        if (entity.relIconUrl == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.relIconUrl);
        }
        if (entity.touchIconUrl == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.touchIconUrl);
        }
        if (entity.iconId == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.iconId);
        }
        // lastBrowseTs is bound as a number with no null check. A value of 0 keeps the record out
        // of getByUpdateTs.
        statement.bindLong(7, entity.lastBrowseTs);
      }
    };
    this.__deleteAdapterOfDcBrowseRecord = new EntityDeleteOrUpdateAdapter<DcBrowseRecord>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Only host identifies the row, and the other fields of the passed record are ignored. A
        // host that matches no row deletes nothing.
        return "DELETE FROM `dc_browse_record` WHERE `host` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final DcBrowseRecord entity) {
        if (entity.host == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.host);
        }
      }
    };
    this.__updateAdapterOfDcBrowseRecord = new EntityDeleteOrUpdateAdapter<DcBrowseRecord>() {
      @Override
      @NonNull
      protected String createQuery() {
        // host is written and matched from the same field, so update() keeps the host and rewrites
        // the other six columns of that row. If no row has that host, nothing changes. OR ABORT
        // undoes this statement on a constraint violation.
        return "UPDATE OR ABORT `dc_browse_record` SET `host` = ?,`last_url` = ?,`name` = ?,`rel_icon_url` = ?,`touch_icon_url` = ?,`icon_id` = ?,`last_browse_ts` = ? WHERE `host` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final DcBrowseRecord entity) {
        if (entity.host == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.host);
        }
        if (entity.lastUrl == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.lastUrl);
        }
        if (entity.name == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.name);
        }
        if (entity.relIconUrl == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.relIconUrl);
        }
        if (entity.touchIconUrl == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.touchIconUrl);
        }
        if (entity.iconId == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.iconId);
        }
        statement.bindLong(7, entity.lastBrowseTs);
        // Parameter 8 is the WHERE key. A null host never equals anything in SQL, so nothing is
        // updated.
        if (entity.host == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.host);
        }
      }
    };
  }

  @Override
  public void insertAll(final DcBrowseRecord... records) {
    // Writable connection inside a transaction: if one record fails, the records already inserted
    // by this call are rolled back.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfDcBrowseRecord.insert(_connection, records);
      return null;
    });
  }

  @Override
  public void delete(final DcBrowseRecord record) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfDcBrowseRecord.handle(_connection, record);
      return null;
    });
  }

  @Override
  public void update(final DcBrowseRecord record) {
    // Returns nothing, so the caller cannot tell whether a row with that host existed.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfDcBrowseRecord.handle(_connection, record);
      return null;
    });
  }

  @Override
  public DcBrowseRecord find(final String host) {
    final String _sql = "select * from dc_browse_record where host=?";
    // Read-only connection without a transaction, as for the other queries.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null host binds NULL, and host = NULL matches no row, so find returns null.
        if (host == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, host);
        }
        // Positions are looked up by name once so the copying below can read by index. A missing
        // column throws before any row is read.
        final int _columnIndexOfHost = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "host");
        final int _columnIndexOfLastUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_url");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfRelIconUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rel_icon_url");
        final int _columnIndexOfTouchIconUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "touch_icon_url");
        final int _columnIndexOfIconId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_id");
        final int _columnIndexOfLastBrowseTs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_browse_ts");
        final DcBrowseRecord _result;
        // At most one row is read; no match returns null.
        if (_stmt.step()) {
          _result = new DcBrowseRecord();
          if (_stmt.isNull(_columnIndexOfHost)) {
            _result.host = null;
          } else {
            _result.host = _stmt.getText(_columnIndexOfHost);
          }
          if (_stmt.isNull(_columnIndexOfLastUrl)) {
            _result.lastUrl = null;
          } else {
            _result.lastUrl = _stmt.getText(_columnIndexOfLastUrl);
          }
          if (_stmt.isNull(_columnIndexOfName)) {
            _result.name = null;
          } else {
            _result.name = _stmt.getText(_columnIndexOfName);
          }
          if (_stmt.isNull(_columnIndexOfRelIconUrl)) {
            _result.relIconUrl = null;
          } else {
            _result.relIconUrl = _stmt.getText(_columnIndexOfRelIconUrl);
          }
          if (_stmt.isNull(_columnIndexOfTouchIconUrl)) {
            _result.touchIconUrl = null;
          } else {
            _result.touchIconUrl = _stmt.getText(_columnIndexOfTouchIconUrl);
          }
          if (_stmt.isNull(_columnIndexOfIconId)) {
            _result.iconId = null;
          } else {
            _result.iconId = _stmt.getText(_columnIndexOfIconId);
          }
          _result.lastBrowseTs = _stmt.getLong(_columnIndexOfLastBrowseTs);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int count() {
    final String _sql = "SELECT count(*) FROM dc_browse_record";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        if (_stmt.step()) {
          // count(*) always returns one row, so the 0 branch is only a fallback. The 64-bit count
          // is cast to int.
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

  @Override
  public List<DcBrowseRecord> getByUpdateTs(final int limit) {
    // Hosts whose last_browse_ts is 0 are excluded and the rest are sorted newest first. For
    // example, timestamps 30, 0 and 50 with limit 2 give 50 then 30. SQLite treats a negative
    // limit as no limit.
    final String _sql = "select * from dc_browse_record where last_browse_ts<>0 order by last_browse_ts desc limit ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // limit is bound as a parameter rather than joined into the SQL text.
        _stmt.bindLong(_argIndex, limit);
        final int _columnIndexOfHost = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "host");
        final int _columnIndexOfLastUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_url");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfRelIconUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rel_icon_url");
        final int _columnIndexOfTouchIconUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "touch_icon_url");
        final int _columnIndexOfIconId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_id");
        final int _columnIndexOfLastBrowseTs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_browse_ts");
        final List<DcBrowseRecord> _result = new ArrayList<DcBrowseRecord>();
        // Rows are appended in ORDER BY order; no rows gives an empty list.
        while (_stmt.step()) {
          final DcBrowseRecord _item;
          _item = new DcBrowseRecord();
          if (_stmt.isNull(_columnIndexOfHost)) {
            _item.host = null;
          } else {
            _item.host = _stmt.getText(_columnIndexOfHost);
          }
          if (_stmt.isNull(_columnIndexOfLastUrl)) {
            _item.lastUrl = null;
          } else {
            _item.lastUrl = _stmt.getText(_columnIndexOfLastUrl);
          }
          if (_stmt.isNull(_columnIndexOfName)) {
            _item.name = null;
          } else {
            _item.name = _stmt.getText(_columnIndexOfName);
          }
          if (_stmt.isNull(_columnIndexOfRelIconUrl)) {
            _item.relIconUrl = null;
          } else {
            _item.relIconUrl = _stmt.getText(_columnIndexOfRelIconUrl);
          }
          if (_stmt.isNull(_columnIndexOfTouchIconUrl)) {
            _item.touchIconUrl = null;
          } else {
            _item.touchIconUrl = _stmt.getText(_columnIndexOfTouchIconUrl);
          }
          if (_stmt.isNull(_columnIndexOfIconId)) {
            _item.iconId = null;
          } else {
            _item.iconId = _stmt.getText(_columnIndexOfIconId);
          }
          _item.lastBrowseTs = _stmt.getLong(_columnIndexOfLastBrowseTs);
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
    final String _sql = "DELETE FROM dc_browse_record";
    // Writable transaction; the DELETE removes every row, and step() yields no result row.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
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
