package de.rendavia.mticket.p.store;

/**
 * A <code>SemesterColumn</code> contains all column names of information that is handled by
 * <code>SemesterDao</code>.
 */
public enum SemesterColumn {
    /**
     * The name of the semester.
     */
    NAME("name"),

    /**
     * The semester type.
     */
    SEMESTER_TYPE("semester_type"),

    /**
     * The begin of the semester.
     */
    BEGIN("begin"),

    /**
     * The end of the semester.
     */
    END("end");

    /**
     * The column name according to the SQL scheme.
     */
    public String columnName;

    /**
     * The constructor.
     * @param columnName the column name according to the SQL scheme.
     */
    SemesterColumn(String columnName) {
        // BEGIN and END hold the long values from getBeginTime and getEndTime. The id column
        // "semester_id" is not listed here; SemesterDao names it directly.
        this.columnName = columnName;
    }
}
