/*
 * Stores Invocation records of either class in the invocation table for BaseTableDao, with no
 * per-backend scoping: addConstraints adds nothing and appendConstraints returns no filter.
 * Writing hands the columns to Invocation.putValues. Reading passes each cursor row to
 * Invocation.fromCursor, which picks the class from the type column. deleteOldInvocations trims
 * the table to a fixed number of rows.
 */
package de.rendavia.mticket.p.invocation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;

import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.messagelog.BaseTableDao;

import java.util.List;

public class InvocationTable extends BaseTableDao {
    private static final String TAG = "c";

    private static final String ATTR_ID = "_ID";
    private static final String ATTR_TIME = "time";
    private static final String ATTR_KIND = "kind";
    private static final String ATTR_METHOD = "method";
    private static final String ATTR_TYPE = "type";
    private static final String ATTR_ARGS = "args";
    private static final String ATTR_RESULT = "result";
    private static final String ATTR_EXCEPTION = "exception";
    private static final String TABLE_NAME = "invocation";

    private static final String[] COLUMNS = new String[]{
            ATTR_ID, ATTR_TIME, ATTR_KIND, ATTR_METHOD, ATTR_TYPE, ATTR_ARGS, ATTR_RESULT, ATTR_EXCEPTION
    };

    @NonNull
    @Override
    protected String[] getAllColumns() {
        return COLUMNS;
    }

    @NonNull
    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @NonNull
    @Override
    protected String getPrimaryKeyColumn() {
        return ATTR_ID;
    }

    @Override
    protected String[] appendPrimaryKeyValue(StringBuilder sb, Object item) {
        // The row id goes into the SQL text as a number, so null is returned for bind arguments;
        // an Invocation never read from the database carries -1 here.
        long id = ((Invocation) item).getRowId();
        sb.append(id);
        return null;
    }

    @Override
    protected String[] appendPrimaryKeyList(@NonNull StringBuilder sb, @NonNull List itemList) {
        // Joins ids with commas and cuts the final one, so 4 and 9 give "4,9". An empty list
        // leaves nothing to cut, so the last character already in sb is lost, or an exception is
        // thrown if sb is empty.
        for (Object item : itemList) {
            long id = ((Invocation) item).getRowId();
            sb.append(id);
            sb.append(",");
        }
        sb.setLength(sb.length() - 1);
        return null;
    }

    public InvocationTable(Context context, DatabaseProvider databaseProvider) {
        super(context, databaseProvider);
    }

    @Override
    protected void addItemValues(ContentValues values, Object anItem) {
        final Invocation invocation = (Invocation) anItem;
        invocation.putValues(values);
    }

    @Override
    protected void addConstraints(ContentValues values) {
        // NOP
    }

    @Override
    protected String[] appendConstraints(StringBuilder sb) {
        return null;
    }

    // Keeps only the 25 newest invocations
    public final int deleteOldInvocations() {
        // Relies on _ID growing with insertion order: with ids 1 to 30 present, rows 1 to 5 are
        // deleted and 5 is returned.
        return getDatabaseProvider().getWritableDatabase().delete(TABLE_NAME, ATTR_ID + " NOT IN (SELECT " + ATTR_ID +
                " FROM " + TABLE_NAME + " ORDER BY _ID DESC LIMIT 25)", null);
    }

    @Override
    protected Object createItem(Cursor cursor) {
        // The stored type column decides whether a plain Invocation or a ProductInvocation comes
        // back.
        return Invocation.fromCursor(cursor);
    }
}
