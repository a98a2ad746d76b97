package de.talnolor.data.history.items;

import de.talnolor.data.history.HistoryItem;

/**
 * A history list row for an entry of a history.
 */
public class HistoryEntryItem extends HistoryEntryListItem {

    public HistoryEntryItem(HistoryItem<?> entry) {
        super(entry);
    }
}
