package de.talnolor.data;

import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import de.talnolor.shortcuts.ShortcutDao;
import de.talnolor.shortcuts.ShortcutDaoImpl;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile so that other threads reading outside the lock see a fully built DAO.
   */
  private volatile ShortcutDao _shortcutDao;

  @Override
  protected SupportSQLiteOpenHelper b(DatabaseConfiguration configuration) {
    // The first string must equal the hash that ShortcutCandidateMigration.b writes into
    // room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new ShortcutCandidateMigration(this, 1),
            "c340ca227bb0fccfedbe9ba9223069dc", "bedb3ab7fbdb817f678607ec5194cb37");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker c() {
    // Only the ShortcutCandidate table is tracked for invalidation.
    return new InvalidationTracker(this, "ShortcutCandidate");
  }

  @Override
  public ShortcutDao shortcutDao() {
    if (_shortcutDao != null) {
      return _shortcutDao;
    } else {
      // Checked again under the lock so that only one ShortcutDaoImpl is ever assigned.
      synchronized(this) {
        if(_shortcutDao == null) {
          _shortcutDao = new ShortcutDaoImpl(this);
        }
        return _shortcutDao;
      }
    }
  }
}
