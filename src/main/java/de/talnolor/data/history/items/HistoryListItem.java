package de.talnolor.data.history.items;

public class HistoryListItem {
    private String id;

    public Object getViewType() {
        return null;
    }

    public String getId() {
        return id;
    }
}
