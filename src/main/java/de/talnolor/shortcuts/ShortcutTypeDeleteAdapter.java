package de.talnolor.shortcuts;

import android.arch.persistence.room.k;
import android.arch.persistence.room.t;

class ShortcutTypeDeleteAdapter extends t {
  final ShortcutDaoImpl dao;

  ShortcutTypeDeleteAdapter(ShortcutDaoImpl dao, k __db) {
    super(__db);
    this.dao = dao;
  }

  @Override
  public String a() {
    // Single parameter, the converted type; removes every key of that type.
    return "DELETE FROM ShortcutCandidate WHERE type = ?";
  }
}
