package de.talnolor.shortcuts;

import android.arch.persistence.room.k;
import android.arch.persistence.room.t;

class ShortcutKeyDeleteAdapter extends t {
  final ShortcutDaoImpl dao;

  ShortcutKeyDeleteAdapter(ShortcutDaoImpl dao, k __db) {
    super(__db);
    this.dao = dao;
  }

  @Override
  public String a() {
    // Parameter 1 is the converted type, 2 the key; `key` is quoted because KEY is an SQL keyword.
    return "DELETE FROM ShortcutCandidate WHERE type = ? AND `key` = ?";
  }
}
