package de.rendavia.mticket.database;

import android.content.ContentValues;
import android.content.Context;

import de.rendavia.mticket.common.LogCat;

import java.util.List;

/**
 * Abstract DAO for ordered sequence of items. It's main functionality is to handle transforming of
 * the list of ordered items into their 'position' values inside {@link ContentValues} for
 * saving/updating rows into the database.
 * <p>
 * NOTE: deleting items with this dao will simply make gaps in the sequence, so you should call
 * {@link OrderedDao#saveOrdered(java.util.List)} if you wish to remove the gaps.
 *
 * @param <T>
 *            the type of item to work with.
 */
public abstract class OrderedDao<T> extends BaseDao<T> {
    private static final String TAG5 = "b";

    /**
     * Creates a new {@link OrderedDao} instance.
     *
     * @param context
     *            the application context.
     * @param provider
     *            {@link DatabaseProvider} for creating the database instance.
     */
    public OrderedDao(Context context, DatabaseProvider provider) {
        super(context, provider);
    }

    /**
     * Saves a List of items with their 'position' value (see {@link OrderedDao#getPositionColumn()}) set to the
     * item's place in the list.
     *
     * @param items
     *            the items to save.
     */
    public final void saveOrdered(List<T> items) {
        db.beginTransaction();

        try {
            ContentValues row = new ContentValues();
            for (int i = 0; i < items.size(); i++) {
                T item = items.get(i);
                row.clear();
                row.put(getPositionColumn(), i);
                updateRow(row, getRowId(item));
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogCat.stackTrace(TAG5, e);
        } finally {
            db.endTransaction();
        }
    }

    @Override
    protected final long insertRow(ContentValues row) {
        String positionColumn = getPositionColumn();
        row.put(positionColumn, nextPosition());
        return super.insertRow(row);
    }

    /**
     * Called on every insert; the returned value is set as the inserted row's 'position'.
     *
     * @return the next 'position' value.
     */
    protected abstract int nextPosition();

    protected abstract String getRowId(T item);

    protected abstract String getPositionColumn();
}
