package de.talnolor.data.history.items;

import de.talnolor.data.history.HistoryEntry2;

public class HistoryEntryItem {
    private Object arg0;

    public HistoryEntryItem(Object arg0) {
        this.arg0 = arg0;
    }
}
