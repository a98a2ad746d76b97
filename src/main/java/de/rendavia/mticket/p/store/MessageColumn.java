/*
 * Column names of the message table; from and to are SQL keywords, so MessageDao quotes them in
 * SQL.
 */
package de.rendavia.mticket.p.store;

public enum MessageColumn {

    ID("id"),
    FROM("from"),
    TO("to"),
    TYPE("type"),
    INTERVAL("interval"),
    TITLE("title"),
    CONTENT("content"),
    ACTIONS("actions");

    public String columnName;

    MessageColumn(String columnName) {
        this.columnName = columnName;
    }
}
