package de.talnolor.data.history.items;

public interface HistoryListItem {
    String getId();

    int getViewType();
}
