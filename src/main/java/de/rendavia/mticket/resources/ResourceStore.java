/*
 * Keeps metadata of downloadable resources in the "resource" table, keyed by identifier and scoped
 * to one backend, and keeps one resource-set hash per backend in "resource_hash". The BaseTableDao
 * hooks supply the columns, the key placeholders and the backend constraint. openResource turns an
 * identifier into an open file under the files-directory "tick" folder, using the hash stored for
 * that identifier. With a null backend the store can still read across all backends, but it
 * refuses to fill values for writes and refuses access to the hash.
 */
package de.rendavia.mticket.resources;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.messagelog.BaseTableDao;
import de.rendavia.mticket.messagelog.SqlPlaceholders;
import de.rendavia.mticket.model.resource.Resource;
import de.rendavia.mticket.services.resources.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

public class ResourceStore extends BaseTableDao {
    private static final String TAG = "a";

    /**
     * createItem looks each column up by name, so their order does not matter there; backend is
     * not listed and is written only through addConstraints.
     */
    private static final String[] COLUMNS = new String[]{
            "identifier",
            "hash",
            "mimetype",
            "size",
            "url"
    };
    /**
     * Backend key that scopes queries through appendConstraints and writes through addConstraints;
     * null allows reads only.
     */
    private String backend;

    @Override
    protected void addItemValues(ContentValues values, Object item) {
        // Only identifier, hash, mime type, size and url are put here; the backend column is added
        // separately by addConstraints.
        Resource resource = (Resource) item;
        values.put("identifier", resource.getIdentifier());
        values.put("hash", resource.getHash());
        values.put("mimetype", resource.getMimeType());
        values.put("size", resource.getSize());
        values.put("url", resource.getUrl());
    }

    @Override
    protected String[] appendPrimaryKeyValue(StringBuilder sb, Object item) {
        // One placeholder for the key, and the identifier returned is bound to it, so the id never
        // enters the SQL text.
        sb.append("?");
        return new String[]{((Resource) item).getIdentifier()};
    }

    /**
     * Root of the resource files, for example <filesDir>/tick; findFilePath derives each file's
     * path below it from the stored hash.
     */
    public static String getTickDirectory(Context context) {
        return context.getFilesDir() + File.separator + "tick";
    }

    public ResourceStore(Context context, DatabaseProvider databaseHelper, String backend) {
        super(context, databaseHelper);
        this.backend = backend;
    }

    @Override
    protected String[] appendPrimaryKeyList(@NonNull StringBuilder sb, @NonNull List items) {
        int size = items.size();
        // One placeholder per resource, with keys filled in the same order; for example, three
        // resources give three placeholders bound to their three identifiers in list order.
        SqlPlaceholders.appendPlaceholders(sb, size);
        String[] keys = new String[size];
        for (int i = 0; i < size; i++) {
            keys[i] = ((Resource) items.get(i)).getIdentifier();
        }
        return keys;
    }

    @Override
    @NonNull
    protected String[] getAllColumns() {
        return COLUMNS;
    }

    @Override
    protected String[] appendConstraints(StringBuilder sb) {
        // A null backend adds no condition, so queries span all backends, and returning null means
        // no extra arguments.
        if (backend == null) {
            return null;
        }
        appendAnd(sb).append("backend = ?");
        return new String[]{backend};
    }

    @Override
    protected void addConstraints(ContentValues values) {
        // Any write path that fills values fails here when no backend is set.
        if (backend == null) {
            throw new UnsupportedOperationException("Only queries allowed when backend == null");
        }
        values.put("backend", backend);
    }

    /**
     * @return hash of resource set or null, if unknown
     */
    public final String getHash() {
        if (backend == null) {
            throw new UnsupportedOperationException("Backend is not set");
        }
        return findHashByBackend(backend);
    }

    public final void storeHash(String hash) {
        if (backend == null) {
            throw new UnsupportedOperationException("Backend is not set");
        }

        // SQLite's INSERT OR REPLACE removes a row that conflicts with a unique constraint and
        // then inserts, instead of failing.
        getDatabaseProvider().getWritableDatabase().execSQL(
                "INSERT OR REPLACE INTO resource_hash (backend, hash) VALUES (?, ?);",
                new String[]{backend, hash}
        );
    }

    /**
     * @return hash of resource set or null, if unknown
     */
    private String findHashByBackend(String backend) {
        Cursor cursor = null;
        try {
            cursor = getDatabaseProvider().getReadableDatabase().query(
                    "resource_hash",
                    new String[]{"hash"},
                    "backend = ?",
                    new String[]{backend},
                    null, null, null, null
            );
            // Only the first matching row counts; when no row matches, the method falls through to
            // null.
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private String findFilePath(String key) {
        SQLiteDatabase database = getDatabaseProvider().getWritableDatabase();
        Cursor cursor = null;
        try {
            // The lookup uses the identifier alone, without the backend constraint that the other
            // queries get.
            cursor = database.query(
                    getTableName(),
                    new String[]{"hash"},
                    "identifier = ?",
                    new String[]{key},
                    null, null, null, null
            );
            if (cursor.moveToFirst()) {
                String sha1 = cursor.getString(0);
                // The stored hash names the file: FileUtils maps it to a path under the tick
                // directory.
                return FileUtils.getPathForSha1(ResourceStore.getTickDirectory(getContext()), sha1);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public final InputStream openResource(final String key) {
        String filePath = findFilePath(key);
        // An unknown identifier yields no stream.
        if (filePath == null) {
            return null;
        }
        try {
            // The caller owns the returned stream and must close it.
            return new FileInputStream(new File(filePath));
        } catch (FileNotFoundException e) {
            LogCat.stackTrace(TAG, "openResourceByKey", e);
            return null;
        }
    }

    @Override
    protected Object createItem(Cursor cursor) {
        // Columns are fetched by name; size is read as an int.
        return new Resource(
                cursor.getString(cursor.getColumnIndex("identifier")),
                cursor.getString(cursor.getColumnIndex("hash")),
                cursor.getString(cursor.getColumnIndex("mimetype")),
                cursor.getInt(cursor.getColumnIndex("size")),
                cursor.getString(cursor.getColumnIndex("url"))
        );
    }

    @Override
    @NonNull
    protected String getPrimaryKeyColumn() {
        return "identifier";
    }

    @Override
    @NonNull
    protected String getTableName() {
        return "resource";
    }
}
