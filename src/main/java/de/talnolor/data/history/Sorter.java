package de.talnolor.data.history;

import java.util.Comparator;

/**
 * History order: marked entries first, then the most recently used; null entries last.
 */
class Sorter<T> implements Comparator<HistoryItem<T>> {

    @Override
    public int compare(HistoryItem<T> a, HistoryItem<T> b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : 1) : -1;
        if (a.isMarked() != b.isMarked()) return a.isMarked() ? -1 : 1;
        return Long.compare(b.getTimestamp(), a.getTimestamp());
    }
}
