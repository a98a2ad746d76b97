/*
 * An interface through which a history lists its entry ids, loads one entry by key, and saves or
 * removes one.
 */
package de.talnolor.data.history;

import android.support.annotation.NonNull;

/**
 * Where a history keeps its entries.
 */
public interface Storage<T> {
    Iterable<String> getIds();

    void saveFavorite(@NonNull HistoryItem<T> entry);

    void removeFavorite(@NonNull String key);

    HistoryItem<T> loadEntry(@NonNull String key);
}
