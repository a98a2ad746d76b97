/*
 * Holds the reusable delete-by-type-and-key SQL for ShortcutDaoImpl.deleteByTypeAndKey, which
 * binds the type to parameter 1 and the key to parameter 2.
 */
package de.talnolor.shortcuts;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

class ShortcutKeyDeleteAdapter extends SharedSQLiteStatement {
  final ShortcutDaoImpl dao;

  ShortcutKeyDeleteAdapter(ShortcutDaoImpl dao, RoomDatabase __db) {
    super(__db);
    this.dao = dao;
  }

  @Override
  protected String createQuery() {
    return "DELETE FROM ShortcutCandidate WHERE type = ? AND `key` = ?";
  }
}
