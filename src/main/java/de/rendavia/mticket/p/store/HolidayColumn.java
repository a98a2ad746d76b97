package de.rendavia.mticket.p.store;

/**
 * A <code>HolidayColumn</code> contains all column names of information that is handled by
 * <code>HolidayDao</code>.
 */
public enum HolidayColumn {

    /**
     * The day of the holiday.
     */
    HOLIDAYS("holidays");

    /**
     * The column name according to the SQL scheme.
     */
    public String columnName;

    /**
     * The constructor.
     * @param columnName the column name according to the SQL scheme.
     */
    HolidayColumn(String columnName) {
        // The field is public and not final, so reassigning it changes the name used by every
        // query.
        this.columnName = columnName;
    }
}
