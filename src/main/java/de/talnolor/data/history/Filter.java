package de.talnolor.data.history;

/**
 * Picks the entries a filtered history shows.
 */
public interface Filter<T> {
    boolean isAccepted(HistoryItem<T> entry);
}
