/*
 * Generic SQLite data access where subclasses supply the table name, the primary key column and
 * the mapping from an object to ContentValues. Every write starts by calling fillValues. insert
 * then passes the values through the overridable insertRow, while update and deleteItem use the
 * primary key found in the filled values to locate the row. The batch methods saveAll and
 * deleteItems run their loops inside one transaction, so a failure part way through commits none
 * of the items.
 */
package de.rendavia.mticket.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import de.rendavia.mticket.common.LogCat;

import java.util.List;

public abstract class BaseDao<T> {
    private static final String TAG = "a";

    protected SQLiteDatabase db;
    protected DatabaseProvider provider;
    protected Context appContext;

    /**
     * Creates a new {@link BaseDao} instance.
     *
     * @param context
     *            the application context.
     * @param p
     *            {@link DatabaseProvider} for creating the {@link SQLiteDatabase} instance.
     */
    public BaseDao(Context context, DatabaseProvider p) {
        this.provider = p;
        // A writable database is opened once here and shared by all methods, so the provider must
        // be usable at construction time.
        db = provider.getWritableDatabase();
        // The application context is stored rather than the given one, so the DAO does not hold on
        // to a shorter-lived context.
        appContext = context.getApplicationContext();
    }

    /**
     * Inserts an object into the database.
     *
     * @param t
     *            the object to insert.
     */
    public final long insert(T t) {
        return insertRow(fillValues(new ContentValues(), t));
    }

    /**
     * Marshalls object into the {@link ContentValues}.
     *
     * @param values
     *            {@link ContentValues} to fill.
     * @param t
     *            the object to marshall.
     * @return the filled {@link ContentValues}.
     */
    protected abstract ContentValues fillValues(ContentValues values, T t);

    public final void saveAll(List<T> list) {
        // A null or empty list returns early, without opening a transaction.
        if (list == null || list.size() <= 0) {
            return;
        }

        db.beginTransaction();
        try {
            for (T t : list) {
                insert(t);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogCat.e(TAG, e.getClass().getSimpleName() + " in save(List<T>): " + e.getMessage());
            // The exception is rethrown after logging; because setTransactionSuccessful was
            // skipped, endTransaction rolls back any inserts already made.
            throw e;
        } finally {
            db.endTransaction();
        }
    }

    protected long insertRow(ContentValues row) {
        // CONFLICT_REPLACE deletes an existing row that clashes on a unique key and inserts the
        // new one. The result is the new row id, or -1 on error.
        return db.insertWithOnConflict(getTableName(), null, row, SQLiteDatabase.CONFLICT_REPLACE);
    }

    protected final void updateRow(ContentValues row, String primaryKey) {
        // The key column is removed so that only the other columns are written; the key is passed
        // separately as the WHERE argument.
        row.remove(getPrimaryKeyColumn());
        db.update(getTableName(), row, getPrimaryKeyColumn() + " = ?", new String[]{ primaryKey });
    }

    public final void update(T t) {
        ContentValues row = fillValues(new ContentValues(), t);

        String primaryKey = row.getAsString(getPrimaryKeyColumn());
        // When the filled values carry no primary key, the update is silently skipped.
        if (primaryKey != null) {
            this.updateRow(row, primaryKey);
        }
    }

    public int deleteItem(T t) {
        ContentValues row = fillValues(new ContentValues(), t);
        String primaryKey = row.getAsString(getPrimaryKeyColumn());

        // String.valueOf turns a null key into the text "null", so a missing key matches only a
        // row whose key is that literal text.
        return db.delete(getTableName(), getPrimaryKeyColumn() + " = ?", new String[]{ String.valueOf(primaryKey) });
    }

    public final int deleteItems(List<T> items) {
        int deletedItems = 0;
        if (items == null || items.size() <= 0) {
            return deletedItems;
        }

        db.beginTransaction();
        try {
            for (T item : items) {
                // The per-item counts are summed, so rows that were not found add 0.
                deletedItems += deleteItem(item);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogCat.e(TAG, e.getClass().getSimpleName() + " in delete(List<T>): " + e.getMessage());
            throw e;
        } finally {
            db.endTransaction();
        }
        return deletedItems;
    }

    public int clear() {
        // A null WHERE clause deletes every row in the table.
        return db.delete(getTableName(), null, null);
    }

    protected abstract String getTableName();

    protected abstract String getPrimaryKeyColumn();
}
