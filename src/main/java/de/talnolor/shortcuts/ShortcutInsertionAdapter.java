package de.talnolor.shortcuts;

import android.arch.persistence.db.j;
import android.arch.persistence.room.k;

import de.talnolor.data.TypeConverters;

/**
 * Column order in the INSERT must match bind indices 1 to 7 below.
 */
class ShortcutInsertionAdapter extends android.arch.persistence.room.c<ShortcutCandidate> {
  final ShortcutDaoImpl dao;

  ShortcutInsertionAdapter(ShortcutDaoImpl dao, k __db) {
    super(__db);
    this.dao = dao;
  }

  @Override
  public String a() {
    // OR REPLACE: a candidate conflicting on a unique constraint overwrites the stored row,
    // including registered, priority and lastUsage.
    return "INSERT OR REPLACE INTO `ShortcutCandidate`(`systemId`,`type`,`key`,`payload`,`registered`,`priority`,`lastUsage`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public void a(j stmt, ShortcutCandidate value) {
    // systemId, type and key are @NonNull on ShortcutCandidate; these branches bind NULL if one is
    // null anyway.
    if (value.getSystemId() == null) {
      stmt.a(1);
    } else {
      stmt.a(1, value.getSystemId());
    }
    String _tmp;
    _tmp = TypeConverters.fromShortcutType(value.getType());
    if (_tmp == null) {
      stmt.a(2);
    } else {
      stmt.a(2, _tmp);
    }
    if (value.getKey() == null) {
      stmt.a(3);
    } else {
      stmt.a(3, value.getKey());
    }
    if (value.getPayload() == null) {
      stmt.a(4);
    } else {
      stmt.a(4, value.getPayload());
    }
    final int _tmp_1;
    // Stored as 1 or 0; readers treat any nonzero value as true.
    _tmp_1 = value.isRegistered() ? 1 : 0;
    stmt.a(5, _tmp_1);
    stmt.a(6, value.getPriority());
    final Long _tmp_2;
    _tmp_2 = TypeConverters.fromDate(value.getLastUsage());
    if (_tmp_2 == null) {
      stmt.a(7);
    } else {
      stmt.a(7, _tmp_2);
    }
  }
}
