/*
 * Column names of the message_history table; its id holds the id of a message, and loadHistory and
 * deleteOrphans match on it.
 */
package de.rendavia.mticket.p.store;

public enum MessageHistoryColumn {

    ID("id"),
    LAST_SHOWN_DATE("lastShownDate"),
    LAST_SHOWN_SESSION_ID("lastShownSessionId"),
    LAST_CANCEL_DATE("lastCancelDate"),
    LAST_CANCEL_SESSION_ID("lastCancelSessionId"),
    NEVER_SHOW_AGAIN("neverShowAgain");

    public String columnName;

    MessageHistoryColumn(String columnName) {
        this.columnName = columnName;
    }
}
