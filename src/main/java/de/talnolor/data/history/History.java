package de.talnolor.data.history;

import android.arch.lifecycle.LiveData;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * A history of used items, with marked entries as favourites.
 */
public interface History<T> {
    List<HistoryItem<T>> getEntries();

    LiveData<List<HistoryItem<T>>> getEntriesLiveData();

    HistoryItem<T> getEntry(@Nullable T item);

    LiveData<HistoryItem<T>> observeEntry(@Nullable T item);

    LiveData<HistoryItem<T>> getChangedEntry();

    void markUsed(@Nullable T item);

    void setMarked(@Nullable T item, boolean marked);

    void remove(@Nullable T item);

    void applyPending();

    void clearChanged();

    default int size() {
        return getEntries().size();
    }

    default HistoryItem<T> get(int index) {
        return getEntries().get(index);
    }

    /** The entry selected (changed) last, as it changes. */
    default LiveData<HistoryItem<T>> getSelectedEntry() {
        return getChangedEntry();
    }

    /** Reads the entries again; a history without its own store has nothing to read. */
    default void reload() {
    }
}
