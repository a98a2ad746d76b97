/*
 * Stores holiday dates in the holidays table through BaseDao, writing each Date as its millisecond
 * time value in the holidays column, with holidays_id as the primary key column.
 */
package de.rendavia.mticket.p.store;

import android.content.ContentValues;
import android.content.Context;

import de.rendavia.mticket.database.BaseDao;
import de.rendavia.mticket.database.DatabaseProvider;

import java.util.Date;

public final class HolidayDao extends BaseDao {
    @Override
    protected final ContentValues fillValues(ContentValues values, Object item) {
        // Items must be Date instances; any other type fails this cast before anything is put.
        Date d = (Date) item;

        values.put(HolidayColumn.HOLIDAYS.columnName, d.getTime());

        return values;
    }

    @Override
    protected final String getTableName() {
        return "holidays";
    }

    @Override
    protected final String getPrimaryKeyColumn() {
        return "holidays_id";
    }

    public HolidayDao(Context context, DatabaseProvider databaseProvider) {
        super(context, databaseProvider);
    }
}
