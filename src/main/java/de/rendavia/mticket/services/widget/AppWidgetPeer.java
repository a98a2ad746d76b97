package de.rendavia.mticket.services.widget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;

import de.rendavia.mticket.messagelog.BaseTableDao;
import de.rendavia.mticket.model.listitem.ProductStore;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the "appwidget" table: the shop widgets on the home screen and their sizes.
 */
public class AppWidgetPeer extends BaseTableDao<ProductStore> {

    private static final String TABLE_NAME = "appwidget";
    private static final String ATTR_WIDGET_ID = "widget_id";
    private static final String[] COLUMNS = {ATTR_WIDGET_ID, "width", "height", "type"};
    /**
     * A widget id argument. The column has no type and keeps the ids as the integers they are
     * stored as, while arguments are bound as text, so the argument is compared as an integer.
     */
    private static final String ID_ARG = "CAST(? AS INTEGER)";

    public AppWidgetPeer(Context context) {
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
        return ATTR_WIDGET_ID;
    }

    @Override
    protected void addConstraints(ContentValues values) {
    }

    @Override
    protected String[] appendConstraints(StringBuilder selection) {
        return null;
    }

    @Override
    protected void addItemValues(ContentValues values, ProductStore item) {
        values.put(ATTR_WIDGET_ID, item.getWidgetId());
        values.put("width", item.getWidth());
        values.put("height", item.getHeight());
        values.put("type", item.getType());
    }

    @Override
    protected ProductStore createItem(final Cursor cursor) {
        return new ProductStore(cursor.getInt(cursor.getColumnIndex(ATTR_WIDGET_ID)),
                cursor.getInt(cursor.getColumnIndex("width")),
                cursor.getInt(cursor.getColumnIndex("height")),
                cursor.getInt(cursor.getColumnIndex("type")));
    }

    @Override
    protected String[] appendPrimaryKeyValue(StringBuilder selection, ProductStore item) {
        selection.append(ID_ARG);
        return new String[]{String.valueOf(item.getWidgetId())};
    }

    @Override
    protected String[] appendPrimaryKeyList(@NonNull StringBuilder selection, @NonNull List<ProductStore> items) {
        final String[] args = new String[items.size()];
        for (int i = 0; i < args.length; i++) {
            selection.append(i == 0 ? ID_ARG : "," + ID_ARG);
            args[i] = String.valueOf(items.get(i).getWidgetId());
        }
        return args;
    }

    /**
     * The stored widget with this id, or null.
     */
    public ProductStore queryById(int widgetId) {
        final List<ProductStore> list = queryList(ATTR_WIDGET_ID + " = " + ID_ARG, new String[]{String.valueOf(widgetId)}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Deletes the widgets with these ids, or with invert every other widget.
     */
    public void deleteByIds(int[] widgetIds, boolean invert) {
        final List<ProductStore> items = new ArrayList<>();
        if (widgetIds != null) {
            for (int id : widgetIds) {
                items.add(new ProductStore(id, -1, -1, 0));
            }
        }
        deleteAll(items, invert);
    }
}
