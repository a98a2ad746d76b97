/*
 * Holds the reusable SQL that deletes every candidate of one type; ShortcutDaoImpl.deleteByType
 * binds the converted type and returns the number of deleted rows.
 */
package de.talnolor.shortcuts;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

class ShortcutTypeDeleteAdapter extends SharedSQLiteStatement {
  final ShortcutDaoImpl dao;

  ShortcutTypeDeleteAdapter(ShortcutDaoImpl dao, RoomDatabase __db) {
    super(__db);
    this.dao = dao;
  }

  @Override
  protected String createQuery() {
    return "DELETE FROM ShortcutCandidate WHERE type = ?";
  }
}
