/*
 * Room open-helper delegate for the ShortcutCandidate table at the given version. It creates or
 * drops the schema, compares an existing table with the expected layout, and forwards create and
 * open events to the callbacks registered on AppDatabase_Impl.
 */
package de.talnolor.data;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Schema for ShortcutCandidate. The CREATE TABLE in createAllTables and the expected TableInfo in validateMigration must
 * describe the same columns and index.
 */
class ShortcutCandidateMigration extends RoomOpenHelper.Delegate {
    final AppDatabase_Impl database;

    ShortcutCandidateMigration(AppDatabase_Impl appDatabase, int version) {
        super(version);
        database = appDatabase;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // systemId is the primary key, and payload and lastUsage are the only nullable columns.
        // The unique index below forbids two rows with the same type and key pair.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ShortcutCandidate` (`systemId` TEXT NOT NULL, `type` TEXT NOT NULL, `key` TEXT NOT NULL, `payload` TEXT, `registered` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `lastUsage` INTEGER, PRIMARY KEY(`systemId`))");
        _db.execSQL("CREATE UNIQUE INDEX `index_ShortcutCandidate_type_key` ON `ShortcutCandidate` (`type`, `key`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash, which RoomOpenHelper checks against the first string
        // passed in AppDatabase_Impl to detect a mismatched schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c340ca227bb0fccfedbe9ba9223069dc\")");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ShortcutCandidate`");
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase _db) {
        // getCallbacks is null when no callbacks were registered, hence the check; the list size
        // is read once before looping.
        if (database.getCallbacks() != null) {
            for (int _i = 0, _size = database.getCallbacks().size(); _i < _size; _i++) {
                database.getCallbacks().get(_i).onCreate(_db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // Runs before the callbacks so that mDatabase is set and invalidation tracking has started
        // by the time they touch the database.
        database.onDatabaseOpened(_db);
        if (database.getCallbacks() != null) {
            for (int _i = 0, _size = database.getCallbacks().size(); _i < _size; _i++) {
                database.getCallbacks().get(_i).onOpen(_db);
            }
        }
    }

    @Override
    protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsShortcutCandidate = new HashMap<String, TableInfo.Column>(7);
        // The last argument is the primary-key position: 1 for systemId and 0 for columns outside
        // the key. The boolean means NOT NULL and must match the CREATE TABLE.
        _columnsShortcutCandidate.put("systemId", new TableInfo.Column("systemId", "TEXT", true, 1));
        _columnsShortcutCandidate.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsShortcutCandidate.put("key", new TableInfo.Column("key", "TEXT", true, 0));
        _columnsShortcutCandidate.put("payload", new TableInfo.Column("payload", "TEXT", false, 0));
        _columnsShortcutCandidate.put("registered", new TableInfo.Column("registered", "INTEGER", true, 0));
        _columnsShortcutCandidate.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0));
        _columnsShortcutCandidate.put("lastUsage", new TableInfo.Column("lastUsage", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShortcutCandidate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShortcutCandidate = new HashSet<TableInfo.Index>(1);
        _indicesShortcutCandidate.add(new TableInfo.Index("index_ShortcutCandidate_type_key", true, Arrays.asList("type", "key")));
        final TableInfo _infoShortcutCandidate = new TableInfo("ShortcutCandidate", _columnsShortcutCandidate, _foreignKeysShortcutCandidate, _indicesShortcutCandidate);
        // Reads the table as it exists on disk. Any difference in columns, types, nullability,
        // keys or the index makes equals fail, and the open stops with the exception below.
        final TableInfo _existingShortcutCandidate = TableInfo.read(_db, "ShortcutCandidate");
        if (! _infoShortcutCandidate.equals(_existingShortcutCandidate)) {
            throw new IllegalStateException("Migration didn't properly handle ShortcutCandidate(de.talnolor.shortcuts.ShortcutCandidate).\n"
                    + " Expected:\n" + _infoShortcutCandidate + "\n"
                    + " Found:\n" + _existingShortcutCandidate);
        }
    }
}
