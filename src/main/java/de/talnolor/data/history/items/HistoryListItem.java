package de.talnolor.data.history.items;

public interface HistoryListItem {
    /** A stable id of the row (the adapter uses stable ids). */
    long getId();

    int getViewType();
}
