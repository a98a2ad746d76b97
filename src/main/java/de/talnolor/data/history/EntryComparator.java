/*
 * Orders history keys by looking each one up in the manager's entries map and handing the two
 * entries to Sorter; a key that is not in the map reaches the sorter as null.
 */
package de.talnolor.data.history;

import java.util.Comparator;

class EntryComparator implements Comparator<String> {

    final HistoryManager history;
    final Sorter sorter;

    EntryComparator(HistoryManager history, Sorter sorter) {
        this.history = history;
        this.sorter = sorter;
    }

    @Override
    public int compare(String o1, String o2) {
        return compareKeys(o1, o2);
    }

    public int compareKeys(String o1, String o2) {
        return sorter.compare((HistoryItem) history.entries.get(o1), (HistoryItem) history.entries.get(o2));
    }
}
