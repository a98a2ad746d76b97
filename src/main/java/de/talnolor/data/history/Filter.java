package de.talnolor.data.history;

/**
 * Picks the entries a filtered history shows.
 */
public interface Filter<T> {
    boolean isAccepted(HistoryEntry2<T> entry);
}
