/*
 * Implements ShortcutDao on a Room database over the ShortcutCandidate table. Each write runs
 * between beginTransaction and endTransaction and is committed only after
 * setTransactionSuccessful. The fixed deletes reuse shared statements that are acquired and
 * released on each call. The IN-list statements are built on each call with one placeholder per
 * list element. Reads bind their arguments into a pooled RoomSQLiteQuery, map each cursor row back
 * into a ShortcutCandidate through TypeConverters, and close the cursor and release the query in
 * finally.
 */
package de.talnolor.shortcuts;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import de.talnolor.data.TypeConverters;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShortcutDaoImpl implements ShortcutDao {
  /**
   * The three adapters are created once in the constructor, and each holds the SQL for one
   * operation.
   */
  private final RoomDatabase __db;
  private final android.arch.persistence.room.EntityInsertionAdapter<ShortcutCandidate> __insertionAdapterOfShortcutCandidate;
  private final SharedSQLiteStatement __preparedStmtOfDeleteByTypeAndKey;
  private final SharedSQLiteStatement __preparedStmtOfDeleteByType;

  public ShortcutDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShortcutCandidate = new ShortcutInsertionAdapter(this, __db);
    this.__preparedStmtOfDeleteByTypeAndKey = new ShortcutKeyDeleteAdapter(this, __db);
    this.__preparedStmtOfDeleteByType = new ShortcutTypeDeleteAdapter(this, __db);
  }

  @Override
  public void insertAll(ShortcutCandidate... shortcuts) {
    // All candidates are inserted in one transaction; if any bind or insert throws, endTransaction
    // runs without success and none of them are kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfShortcutCandidate.insert(shortcuts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByTypeAndKey(ShortcutType type, String key) {
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned even when binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTypeAndKey.acquire();
    __db.beginTransaction();
    try {
      String _tmp;
      // The type is stored as the string from TypeConverters. A null conversion binds SQL NULL,
      // and type = NULL matches no row, so nothing would be deleted.
      _tmp = TypeConverters.fromShortcutType(type);
      if (_tmp == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, _tmp);
      }
      if (key == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, key);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByTypeAndKey.release(_stmt);
    }
  }

  @Override
  public int deleteByType(ShortcutType type) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByType.acquire();
    __db.beginTransaction();
    try {
      String _tmp;
      _tmp = TypeConverters.fromShortcutType(type);
      if (_tmp == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, _tmp);
      }
      // executeUpdateDelete gives the number of affected rows, and that number is returned only
      // after the transaction is marked successful.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByType.release(_stmt);
    }
  }

  @Override
  public int countByType(ShortcutType type) {
    final String _sql = "SELECT COUNT(*) FROM ShortcutCandidate WHERE type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    String _tmp = TypeConverters.fromShortcutType(type);
    if (_tmp == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, _tmp);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // COUNT(*) yields exactly one row, so the 0 fallback applies only if the cursor is empty.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ShortcutCandidate findByTypeAndKey(ShortcutType type, String key) {
    // Only the first matching row is read, and null is returned when no row matches.
    final String _sql = "SELECT * FROM ShortcutCandidate WHERE type = ? AND `key` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    String _tmp;
    _tmp = TypeConverters.fromShortcutType(type);
    if (_tmp == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, _tmp);
    }
    if (key == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, before any row is read; getColumnIndexOrThrow
      // fails if a column is absent.
      final int _cursorIndexOfSystemId = _cursor.getColumnIndexOrThrow("systemId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfPayload = _cursor.getColumnIndexOrThrow("payload");
      final int _cursorIndexOfRegistered = _cursor.getColumnIndexOrThrow("registered");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      final int _cursorIndexOfLastUsage = _cursor.getColumnIndexOrThrow("lastUsage");
      final ShortcutCandidate _result;
      if(_cursor.moveToFirst()) {
        final String _tmpSystemId;
        _tmpSystemId = _cursor.getString(_cursorIndexOfSystemId);
        final ShortcutType _tmpType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfType);
        _tmpType = TypeConverters.toShortcutType(_tmp_1);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _result = new ShortcutCandidate(_tmpSystemId,_tmpType,_tmpKey);
        final String _tmpPayload;
        _tmpPayload = _cursor.getString(_cursorIndexOfPayload);
        _result.setPayload(_tmpPayload);
        final boolean _tmpRegistered;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfRegistered);
        // registered is stored as an integer, and any non-zero value reads as true.
        _tmpRegistered = _tmp_2 != 0;
        _result.setRegistered(_tmpRegistered);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _result.setPriority(_tmpPriority);
        final Date _tmpLastUsage;
        final Long _tmp_3;
        // A NULL lastUsage is passed to TypeConverters.toDate as null rather than read as a
        // number.
        if (_cursor.isNull(_cursorIndexOfLastUsage)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLastUsage);
        }
        _tmpLastUsage = TypeConverters.toDate(_tmp_3);
        _result.setLastUsage(_tmpLastUsage);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ShortcutCandidate> findBySystemIds(List<String> keys) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM ShortcutCandidate WHERE systemId IN (");
    final int _inputSize = keys.size();
    // One placeholder is appended per element, so three ids give IN (?,?,?), and each id is bound
    // in list order starting at index 1.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : keys) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSystemId = _cursor.getColumnIndexOrThrow("systemId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfPayload = _cursor.getColumnIndexOrThrow("payload");
      final int _cursorIndexOfRegistered = _cursor.getColumnIndexOrThrow("registered");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      final int _cursorIndexOfLastUsage = _cursor.getColumnIndexOrThrow("lastUsage");
      final List<ShortcutCandidate> _result = new ArrayList<ShortcutCandidate>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ShortcutCandidate _item_1;
        final String _tmpSystemId;
        _tmpSystemId = _cursor.getString(_cursorIndexOfSystemId);
        final ShortcutType _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        _tmpType = TypeConverters.toShortcutType(_tmp);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _item_1 = new ShortcutCandidate(_tmpSystemId,_tmpType,_tmpKey);
        final String _tmpPayload;
        _tmpPayload = _cursor.getString(_cursorIndexOfPayload);
        _item_1.setPayload(_tmpPayload);
        final boolean _tmpRegistered;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfRegistered);
        _tmpRegistered = _tmp_1 != 0;
        _item_1.setRegistered(_tmpRegistered);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _item_1.setPriority(_tmpPriority);
        final Date _tmpLastUsage;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLastUsage)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLastUsage);
        }
        _tmpLastUsage = TypeConverters.toDate(_tmp_2);
        _item_1.setLastUsage(_tmpLastUsage);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ShortcutCandidate> getAll() {
    // Rows are ranked by priority * (1 - (d/33)^2), plus 50 when registered. Here d is the days
    // from lastUsage to now; lastUsage is divided by 1000 to match the epoch seconds from
    // strftime. For example, a row with priority 10 scores 10 if used today, 0 if used 33 days
    // ago, and 10 * (1 - 4) = -30 if used 66 days ago. Only the top four rows are returned. A NULL
    // lastUsage gives a NULL score, which SQLite sorts last in descending order.
    final String _sql = "SELECT * FROM ShortcutCandidate ORDER BY priority * (-((1/33.0 * (strftime('%s','now') - lastUsage / 1000) / (24 * 60 * 60)) * (1/33.0 * (strftime('%s','now') - lastUsage / 1000) / (24 * 60 * 60))) + 1) + registered * 50 DESC LIMIT 4";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSystemId = _cursor.getColumnIndexOrThrow("systemId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfPayload = _cursor.getColumnIndexOrThrow("payload");
      final int _cursorIndexOfRegistered = _cursor.getColumnIndexOrThrow("registered");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      final int _cursorIndexOfLastUsage = _cursor.getColumnIndexOrThrow("lastUsage");
      final List<ShortcutCandidate> _result = new ArrayList<ShortcutCandidate>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ShortcutCandidate _item;
        final String _tmpSystemId;
        _tmpSystemId = _cursor.getString(_cursorIndexOfSystemId);
        final ShortcutType _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        _tmpType = TypeConverters.toShortcutType(_tmp);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _item = new ShortcutCandidate(_tmpSystemId,_tmpType,_tmpKey);
        final String _tmpPayload;
        _tmpPayload = _cursor.getString(_cursorIndexOfPayload);
        _item.setPayload(_tmpPayload);
        final boolean _tmpRegistered;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfRegistered);
        _tmpRegistered = _tmp_1 != 0;
        _item.setRegistered(_tmpRegistered);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _item.setPriority(_tmpPriority);
        final Date _tmpLastUsage;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLastUsage)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLastUsage);
        }
        _tmpLastUsage = TypeConverters.toDate(_tmp_2);
        _item.setLastUsage(_tmpLastUsage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteNotIn(List<String> keys) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Removes rows whose lastUsage, in epoch milliseconds, is more than 60 days before now, unless
    // their systemId is listed. Rows with a NULL lastUsage fail the comparison and stay. With an
    // empty list, NOT IN () is true in SQLite, so every stale row goes.
    _stringBuilder.append("DELETE FROM ShortcutCandidate WHERE lastUsage <   strftime('%s', 'now', '-60 days') * 1000 AND systemId NOT IN (");
    final int _inputSize = keys.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled on each call because its placeholder count depends on the list
    // size, and binding happens before the transaction starts.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : keys) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void markRegistered(List<String> systemIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN test yields 1 or 0 for each row, so listed ids become registered and every other row
    // is reset in the same update. An empty list therefore unregisters every row.
    _stringBuilder.append("UPDATE ShortcutCandidate SET registered = `systemId` IN (");
    final int _inputSize = systemIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : systemIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
