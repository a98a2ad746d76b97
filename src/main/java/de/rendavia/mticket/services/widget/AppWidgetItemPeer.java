/*
 * Maps ListEntry objects to rows of the widgetitem table through the hooks of the generic
 * BaseTableDao: naming the table and columns, filling ContentValues, building entries from a
 * cursor and writing key placeholders into selections. The _ID column is the key, and both
 * constraint hooks add nothing here.
 */
package de.rendavia.mticket.services.widget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;

import de.rendavia.mticket.messagelog.BaseTableDao;
import de.rendavia.mticket.model.listitem.ListEntry;

import java.util.List;

/**
 * DAO for the "widgetitem" table: the entries (products or tickets) the shop widgets show.
 */
public class AppWidgetItemPeer extends BaseTableDao<ListEntry> {

    private static final String TABLE_NAME = "widgetitem";
    private static final String ATTR_ID = "_ID";
    /**
     * These names must match the keys written in addItemValues.
     */
    private static final String[] COLUMNS = {ATTR_ID, "position", "type", "state", "title", "subtitle",
            "object_identifier", "price", "locname", "data"};

    public AppWidgetItemPeer(Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @NonNull
    @Override
    protected String[] getAllColumns() {
        return COLUMNS;
    }

    @Override
    protected String getPrimaryKeyColumn() {
        return ATTR_ID;
    }

    @Override
    protected void addConstraints(ContentValues values) {
    }

    @Override
    protected String[] appendConstraints(StringBuilder selection) {
        return null;
    }

    @Override
    protected void addItemValues(ContentValues values, ListEntry item) {
        // A written entry keeps its row (insert replaces it); a new one (-1) gets its id assigned.
        if (item.getId() >= 0) {
            values.put(ATTR_ID, item.getId());
        }
        values.put("position", item.getPosition());
        values.put("type", item.getType());
        values.put("state", item.getState());
        values.put("title", item.getTitle());
        values.put("subtitle", item.getSubtitle());
        values.put("object_identifier", item.getObjectIdentifier());
        values.put("price", item.getPrice());
        values.put("locname", item.getLocation());
        values.put("data", item.getData());
    }

    @Override
    protected ListEntry createItem(final Cursor cursor) {
        return ListEntry.fromCursor(cursor);
    }

    @Override
    protected void insertedId(@NonNull ListEntry item, long id) {
        // Writes the row id from the insert back into the entry, so a later write of the same
        // entry puts ATTR_ID and targets the same row.
        item.setId(id);
    }

    @Override
    protected String[] appendPrimaryKeyValue(StringBuilder selection, ListEntry item) {
        // Only the placeholder is appended here; the id is bound as its decimal text, e.g. 42 as
        // "42".
        selection.append("?");
        return new String[]{String.valueOf(item.getId())};
    }

    @Override
    protected String[] appendPrimaryKeyList(@NonNull StringBuilder selection, @NonNull List<ListEntry> items) {
        final String[] args = new String[items.size()];
        for (int i = 0; i < args.length; i++) {
            // Gives one placeholder per entry, e.g. three entries give "?,?,?" with their ids as
            // arguments; an empty list appends nothing and returns an empty array.
            selection.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(items.get(i).getId());
        }
        return args;
    }
}
