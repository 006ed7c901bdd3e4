/*
 * Runs the DcBookmarkDao operations against a RoomDatabase, turning each call into a prepared
 * SQLite statement executed through DBUtil.performBlocking on the calling thread. The constructor
 * builds three write adapters once, each pairing an SQL string with a bind method that copies
 * DcBookmark fields into numbered parameters. Reads prepare their SQL on every call, bind the
 * argument, resolve column positions by name and copy each row into a new DcBookmark, mapping SQL
 * NULL to a null String. Each statement prepared in these methods is closed in a finally block,
 * even when reading throws.
 */
package com.lorvario.common.db.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.lorvario.common.db.model.DcBookmark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DcBookmarkDao_Impl implements DcBookmarkDao {
  // Source of the connections that every method here borrows through performBlocking.
  private final RoomDatabase __db;

  private final EntityInsertAdapter<DcBookmark> __insertAdapterOfDcBookmark;

  private final EntityDeleteOrUpdateAdapter<DcBookmark> __deleteAdapterOfDcBookmark;

  private final EntityDeleteOrUpdateAdapter<DcBookmark> __updateAdapterOfDcBookmark;

  public DcBookmarkDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfDcBookmark = new EntityInsertAdapter<DcBookmark>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE makes insertAll overwrite a row that clashes on a unique or primary key
        // instead of failing. Parameters 1 to 3 follow the column list in this order.
        return "INSERT OR REPLACE INTO `dc_bookmark` (`url`,`name`,`created_ts`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final DcBookmark entity) {
        // A null url is bound as SQL NULL; otherwise it is bound as text.
        if (entity.url == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.url);
        }
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.name);
        }
        // createdTs is bound with bindLong and has no null check.
        statement.bindLong(3, entity.createdTs);
      }
    };
    this.__deleteAdapterOfDcBookmark = new EntityDeleteOrUpdateAdapter<DcBookmark>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Rows are removed by url alone, and the other fields of the passed bookmark are ignored.
        // A url that matches no row deletes nothing.
        return "DELETE FROM `dc_bookmark` WHERE `url` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final DcBookmark entity) {
        if (entity.url == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.url);
        }
      }
    };
    this.__updateAdapterOfDcBookmark = new EntityDeleteOrUpdateAdapter<DcBookmark>() {
      @Override
      @NonNull
      protected String createQuery() {
        // url is both set and used as the WHERE key, and both are bound from the same field, so
        // update() cannot change a bookmark's url. It rewrites name and created_ts of the row with
        // that url and changes nothing if no such row exists. OR ABORT undoes this statement on a
        // constraint violation.
        return "UPDATE OR ABORT `dc_bookmark` SET `url` = ?,`name` = ?,`created_ts` = ? WHERE `url` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final DcBookmark entity) {
        if (entity.url == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.url);
        }
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.name);
        }
        statement.bindLong(3, entity.createdTs);
        // Parameter 4 feeds the WHERE clause. With a null url, the comparison url = NULL is never
        // true in SQL, so no row is updated.
        if (entity.url == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.url);
        }
      }
    };
  }

  @Override
  public void insertAll(final DcBookmark... bookmarks) {
    // The flags ask for a writable connection inside a transaction. If any bookmark fails part way
    // through, the rows already inserted by this call are rolled back.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfDcBookmark.insert(_connection, bookmarks);
      return null;
    });
  }

  @Override
  public void delete(final DcBookmark bookmark) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfDcBookmark.handle(_connection, bookmark);
      return null;
    });
  }

  @Override
  public void update(final DcBookmark bookmark) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfDcBookmark.handle(_connection, bookmark);
      return null;
    });
  }

  @Override
  public DcBookmark find(final String url) {
    final String _sql = "select * from dc_bookmark where url=?";
    // The flags ask for a read-only connection with no transaction, as for the other reads.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null url binds NULL, and url = NULL matches no row, so find returns null.
        if (url == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, url);
        }
        // Column positions are resolved by name once, before stepping; getColumnIndexOrThrow
        // throws if the result lacks one of these columns.
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfCreatedTs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_ts");
        final DcBookmark _result;
        // Only the first row is read; no match gives null.
        if (_stmt.step()) {
          _result = new DcBookmark();
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _result.url = null;
          } else {
            _result.url = _stmt.getText(_columnIndexOfUrl);
          }
          if (_stmt.isNull(_columnIndexOfName)) {
            _result.name = null;
          } else {
            _result.name = _stmt.getText(_columnIndexOfName);
          }
          _result.createdTs = _stmt.getLong(_columnIndexOfCreatedTs);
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
  public DcBookmark findLike(final String url) {
    // The % is appended in SQL, so findLike("abc") matches urls that start with abc. SQLite's LIKE
    // ignores ASCII case by default.
    final String _sql = "select * from dc_bookmark where url like ? || '%'";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (url == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, url);
        }
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfCreatedTs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_ts");
        final DcBookmark _result;
        // With several matches and no ORDER BY, SQLite decides which row comes first.
        if (_stmt.step()) {
          _result = new DcBookmark();
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _result.url = null;
          } else {
            _result.url = _stmt.getText(_columnIndexOfUrl);
          }
          if (_stmt.isNull(_columnIndexOfName)) {
            _result.name = null;
          } else {
            _result.name = _stmt.getText(_columnIndexOfName);
          }
          _result.createdTs = _stmt.getLong(_columnIndexOfCreatedTs);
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
    final String _sql = "SELECT count(*) FROM dc_bookmark";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        if (_stmt.step()) {
          // count(*) always yields one row; its 64-bit value is narrowed to int.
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
  public List<DcBookmark> getByUpdateTs(final int limit) {
    // Rows with created_ts 0 are left out and the rest come newest first. For example, timestamps
    // 9, 0 and 7 with limit 5 return 9 then 7. SQLite treats a negative limit as no limit.
    final String _sql = "select * from dc_bookmark where created_ts<>0 order by created_ts desc limit ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, limit);
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfCreatedTs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_ts");
        final List<DcBookmark> _result = new ArrayList<DcBookmark>();
        // Each row becomes a fresh DcBookmark. No rows gives an empty list, not null.
        while (_stmt.step()) {
          final DcBookmark _item;
          _item = new DcBookmark();
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _item.url = null;
          } else {
            _item.url = _stmt.getText(_columnIndexOfUrl);
          }
          if (_stmt.isNull(_columnIndexOfName)) {
            _item.name = null;
          } else {
            _item.name = _stmt.getText(_columnIndexOfName);
          }
          _item.createdTs = _stmt.getLong(_columnIndexOfCreatedTs);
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
    final String _sql = "DELETE FROM dc_bookmark";
    // Runs in a writable transaction like the other writes. A single step executes the DELETE,
    // which returns no rows.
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
