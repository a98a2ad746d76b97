/*
 * Room database for the single ShortcutCandidate table. Its open helper is built around
 * ShortcutCandidateMigration, which creates and checks the schema and calls back into getCallbacks
 * and onDatabaseOpened. The DAO is built lazily and shared by all callers.
 */
package de.talnolor.data;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;

import java.util.List;

import de.talnolor.shortcuts.ShortcutDao;
import de.talnolor.shortcuts.ShortcutDaoImpl;

public class AppDatabase_Impl extends AppDatabase {
  private volatile ShortcutDao _shortcutDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first string must equal the hash that ShortcutCandidateMigration.createAllTables writes into
    // room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new ShortcutCandidateMigration(this, 1),
            "c340ca227bb0fccfedbe9ba9223069dc", "bedb3ab7fbdb817f678607ec5194cb37");
    // The file name and the open callback come from the builder's configuration, whose factory
    // picks the helper implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "ShortcutCandidate");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the delete and VACUUM below block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ShortcutCandidate`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run even if the delete failed. VACUUM is skipped inside an outer
      // transaction because SQLite does not allow it there.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /** The callbacks registered with the database builder; null if there are none. */
  List<RoomDatabase.Callback> getCallbacks() {
    return mCallbacks;
  }

  /** Takes the opened database and starts tracking its invalidations. */
  void onDatabaseOpened(SupportSQLiteDatabase db) {
    mDatabase = db;
    internalInitInvalidationTracker(db);
  }

  @Override
  public ShortcutDao shortcutDao() {
    // Double-checked locking: the volatile read skips the lock once the DAO is set, and the second
    // check inside the lock stops two threads from each building a ShortcutDaoImpl.
    if (_shortcutDao != null) {
      return _shortcutDao;
    } else {
      synchronized(this) {
        if(_shortcutDao == null) {
          _shortcutDao = new ShortcutDaoImpl(this);
        }
        return _shortcutDao;
      }
    }
  }
}
