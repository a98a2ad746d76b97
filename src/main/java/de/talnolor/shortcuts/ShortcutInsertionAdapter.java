/*
 * Binds one ShortcutCandidate into the insert statement that ShortcutDaoImpl.insertAll runs for
 * each candidate it is given.
 */
package de.talnolor.shortcuts;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;

import de.talnolor.data.TypeConverters;

class ShortcutInsertionAdapter extends android.arch.persistence.room.EntityInsertionAdapter<ShortcutCandidate> {
  final ShortcutDaoImpl dao;

  ShortcutInsertionAdapter(ShortcutDaoImpl dao, RoomDatabase __db) {
    super(__db);
    this.dao = dao;
  }

  @Override
  protected String createQuery() {
    // INSERT OR REPLACE deletes any existing row that conflicts on a primary-key or unique
    // constraint and then inserts this one, so saving the same candidate again overwrites its
    // stored fields.
    return "INSERT OR REPLACE INTO `ShortcutCandidate`(`systemId`,`type`,`key`,`payload`,`registered`,`priority`,`lastUsage`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  protected void bind(SupportSQLiteStatement stmt, ShortcutCandidate value) {
    if (value.getSystemId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getSystemId());
    }
    String _tmp;
    _tmp = TypeConverters.fromShortcutType(value.getType());
    if (_tmp == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, _tmp);
    }
    if (value.getKey() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getKey());
    }
    if (value.getPayload() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getPayload());
    }
    final int _tmp_1;
    _tmp_1 = value.isRegistered() ? 1 : 0;
    stmt.bindLong(5, _tmp_1);
    stmt.bindLong(6, value.getPriority());
    final Long _tmp_2;
    _tmp_2 = TypeConverters.fromDate(value.getLastUsage());
    if (_tmp_2 == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindLong(7, _tmp_2);
    }
  }
}
