package de.talnolor.data.history;

/**
 * An entry of a history: its key, its value, whether it is marked (a favourite) and when it was
 * last used.
 */
public interface HistoryItem<T> {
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

    default boolean isSaved() {
        return isMarked();
    }

    default T getData() {
        return getValue();
    }

    /** The entry's request; the value itself for request histories. */
    default Object getRequest() {
        return getValue();
    }

    /** The entry's location; null unless the value is a location. */
    default de.talnolor.data.GeoLocation getLocation() {
        return getValue() instanceof de.talnolor.data.GeoLocation ? (de.talnolor.data.GeoLocation) getValue() : null;
    }
}
