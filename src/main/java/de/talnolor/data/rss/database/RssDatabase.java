/*
 * Manages an SQLite database of RSS channels, their items and cached images, shared through one
 * process-wide helper instance. Callers pair openDatabase with closeDatabase, and a shared counter
 * delays the real close until the last user has released it. onCreate builds the three tables, and
 * onUpgrade either adds the columns introduced after version 1 or drops and rebuilds every table.
 * onDowngrade sends every downgrade through onUpgrade's rebuild path.
 */
package de.talnolor.data.rss.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RssDatabase extends SQLiteOpenHelper {
    private static final String DB_NAME = "rss.db";
    /**
     * Raising this number makes the framework call onUpgrade, so each new schema step needs a
     * matching branch there.
     */
    private static final int DB_VERSION = 4;
    /**
     * Created lazily by getInstance and kept for the rest of the process.
     */
    private static RssDatabase instance;
    /**
     * Number of openDatabase calls not yet matched by closeDatabase; it never goes below zero.
     */
    private int openCount;

    private RssDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Wraps the application context rather than the caller's context, so the long-lived singleton
     * does not hold on to an activity.
     */
    public static synchronized RssDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new RssDatabase(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Each call raises the count, so two callers opening in turn need two closeDatabase calls
     * before the connection is closed.
     */
    public synchronized SQLiteDatabase openDatabase() {
        openCount++;
        return getWritableDatabase();
    }

    public synchronized void closeDatabase(SQLiteDatabase db) {
        if (openCount > 0) {
            openCount--;
        }
        // Closes only when the count has reached zero. Example: two opens followed by one close
        // leaves the count at 1 and the database open.
        if (openCount == 0 && db != null && db.isOpen()) {
            db.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Tables are created in foreign-key order: rsschannels references images, and rssitems
        // references both.
        database.execSQL("CREATE TABLE images (" + "_id TEXT PRIMARY KEY," + "url TEXT," + "external_url TEXT," + "data BLOB" + ")");
        database.execSQL("CREATE TABLE rsschannels (" + "id TEXT PRIMARY KEY," + "name TEXT NOT NULL," + "link TEXT," + "url TEXT NOT NULL," + "subscribable INTEGER DEFAULT 0," + "automatic_display INTEGER DEFAULT 0," + "description TEXT," + "pubdate INTEGER," + "list_position INTEGER DEFAULT 1," + "icon INTEGER," + "pushId TEXT," + "hasUnread INTEGER DEFAULT 0," + "autoSubscribed INTEGER DEFAULT 0," + "hasSubscribed INTEGER DEFAULT 0," + "FOREIGN KEY(icon) REFERENCES images(_id)" + ")");
        database.execSQL("CREATE TABLE rssitems (" + "guid TEXT PRIMARY KEY," + "channel TEXT NOT NULL," + "title TEXT," + "link TEXT," + "description TEXT," + "pubdate INTEGER," + "image INTEGER," + "category TEXT," + "read_date INTEGER DEFAULT -1," + "list_position INTEGER DEFAULT 1," + "FOREIGN KEY(channel) REFERENCES rsschannels(id)," + "FOREIGN KEY(image) REFERENCES images(_id)" + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // The checks run in sequence, so a version 1 database that is upgraded to 4 gets all of
        // these steps in order.
        if (oldVersion <= 1 && newVersion >= 2) {
            sqLiteDatabase.execSQL("ALTER TABLE rsschannels ADD COLUMN link TEXT");
        }
        if (oldVersion <= 2 && newVersion >= 3) {
            sqLiteDatabase.execSQL("ALTER TABLE rsschannels ADD COLUMN hasUnread INTEGER DEFAULT 0");
        }
        if (oldVersion <= 3 && newVersion >= 4) {
            sqLiteDatabase.execSQL("ALTER TABLE rsschannels ADD COLUMN autoSubscribed INTEGER DEFAULT 0");
            sqLiteDatabase.execSQL("ALTER TABLE rsschannels ADD COLUMN hasSubscribed INTEGER DEFAULT 0");
        } else {
            // Tables are dropped in the reverse order of their references, with items first and
            // images last.
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS rssitems");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS rsschannels");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS images");
            onCreate(sqLiteDatabase);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // A downgrade has oldVersion greater than 3, so it always takes the drop-and-recreate
        // branch.
        onUpgrade(sqLiteDatabase, oldVersion, newVersion);
    }
}
