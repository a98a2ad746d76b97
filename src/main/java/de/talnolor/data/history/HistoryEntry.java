/*
 * Basic history item pairing a fixed key and value with a mutable marked state and timestamp. The
 * setters return the entry so calls can chain, as the loading code does when it sets the timestamp
 * and then the mark. The key is whatever the caller passes and is not checked against the value.
 */
package de.talnolor.data.history;

import android.support.annotation.NonNull;

class HistoryEntry<T> implements HistoryItem<T> {

    private final String key;
    private final T value;

    private boolean marked;
    private long timestamp;

    HistoryEntry(String key, T value) {
        this.key = key;
        this.value = value;
    }

    @NonNull
    @Override
    public String getKey() {
        return key;
    }

    @NonNull
    @Override
    public T getValue() {
        return value;
    }

    @Override
    public boolean isMarked() {
        return marked;
    }

    HistoryEntry<T> setMarked(boolean marked) {
        this.marked = marked;
        return this;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    HistoryEntry<T> setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

}
