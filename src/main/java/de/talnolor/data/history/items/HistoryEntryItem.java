package de.talnolor.data.history.items;

import de.talnolor.data.history.HistoryEntry2;

/**
 * A history list row for an entry of a history.
 */
public class HistoryEntryItem extends HistoryEntryListItem {

    public HistoryEntryItem(HistoryEntry2<?> entry) {
        super(entry);
    }
}
