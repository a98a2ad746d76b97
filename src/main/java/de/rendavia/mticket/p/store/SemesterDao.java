/*
 * Stores Semester records in the semester table and reads them back, either all of them or only
 * those of one semester type. fillValues writes the name, the type and the begin and end times,
 * and adds semester_id only for a non-negative id. findBySemesterType builds the row filter from
 * the requested type, runs one query and maps each row back into a Semester.
 */
package de.rendavia.mticket.p.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.rendavia.mticket.database.BaseDao;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.model.ticket2.Semester;

import java.util.ArrayList;
import java.util.List;

public class SemesterDao extends BaseDao {
    private static final String tag = "j";

    @Override
    protected final ContentValues fillValues(ContentValues values, Object item) {
        Semester semester = (Semester)item;
        values.put(SemesterColumn.NAME.columnName, semester.getName());
        values.put(SemesterColumn.SEMESTER_TYPE.columnName, semester.getSemesterType());
        values.put(SemesterColumn.BEGIN.columnName, semester.getBeginTime());
        values.put(SemesterColumn.END.columnName, semester.getEndTime());

        // An id of 0 or above is written; an id of -1, for example, leaves semester_id out of the
        // values.
        if (semester.getId() >= 0) {
            values.put("semester_id", semester.getId());
        }

        return values;
    }

    @Override
    protected final String getTableName() {
        return "semester";
    }

    @Override
    protected final String getPrimaryKeyColumn() {
        return "semester_id";
    }

    public SemesterDao(Context context, DatabaseProvider databaseProvider) {
        super(context, databaseProvider);
    }

    public final List<Semester> findBySemesterType(final int semesterFormatType) {
        final String selection;
        final String[] values;
        // For a type such as 2, the filter binds the string 2 to its one placeholder. With a null
        // selection and null arguments, the query has no WHERE clause.
        if(semesterFormatType != 0){
            selection = new StringBuilder().append(SemesterColumn.SEMESTER_TYPE).append(" = ?").toString();
            values = new String[]{String.valueOf(semesterFormatType)};
        }else{ // 0 selects all semester types
            values = null;
            selection = null;
        }
        Cursor cursor = null;
        List<Semester> semesterList = null;
        try {
            cursor = this.db.query(getTableName(), null, selection, values, null, null, null);
            // The list is created only after the query returns, so an empty table gives an empty
            // list. A failing query throws rather than returning null.
            semesterList = new ArrayList<>();
            while (cursor.moveToNext()) {
                Semester semester = new Semester();
                semester.setId(cursor.getInt(cursor.getColumnIndex("semester_id")));
                semester.setSemesterType(cursor.getInt(cursor.getColumnIndex(SemesterColumn.SEMESTER_TYPE.columnName)));
                semester.setName(cursor.getString(cursor.getColumnIndex(SemesterColumn.NAME.columnName)));
                // Begin and end are read as longs, matching the long times written by
                // fillValues.
                semester.setBegin(cursor.getLong(cursor.getColumnIndex(SemesterColumn.BEGIN.columnName)));
                semester.setEnd(cursor.getLong(cursor.getColumnIndex(SemesterColumn.END.columnName)));

                semesterList.add(semester);
            }
        } finally {
            // Closed in finally, so a failing row read still releases the cursor.
            if (cursor != null) {
                cursor.close();
            }
        }

        return semesterList;
    }
}
