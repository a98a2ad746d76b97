package de.talnolor.data.history;

/**
 * An entry of a history: its key, its value, whether it is marked (a favourite) and when it was
 * last used.
 */
public interface HistoryEntry2<T> {
    String getKey();

    T getValue();

    boolean isMarked();

    long getTimestamp();

    default T getItem() {
        return getValue();
    }

    default boolean isFavorite() {
        return isMarked();
    }

    default boolean isPinned() {
        return isMarked();
    }
}
