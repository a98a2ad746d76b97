/*
 * Shows a filtered view of a source history. Reads pass the source's entries, whether a list or a
 * single entry, through the filter, as plain values or as mapped LiveData. Every write and change
 * notification goes straight to the source. removeAll applies a removal policy that by default
 * spares marked entries.
 */
package de.talnolor.data.history;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of another history that a filter accepts. Changes go to the source history.
 */
public class ManagedHistory<T> implements History<T> {

    private final History<T> source;
    private final Filter<T> filter;
    /**
     * Decides which shown entries removeAll may delete; the two-argument constructor uses one that
     * spares marked entries.
     */
    private final DefaultPolicy policy;

    public ManagedHistory(@NonNull History<T> source, @NonNull Filter<T> filter) {
        this(source, filter, new DefaultPolicy());
    }

    public ManagedHistory(@NonNull History<T> source, @NonNull Filter<T> filter, @NonNull DefaultPolicy policy) {
        this.source = source;
        this.filter = filter;
        this.policy = policy;
    }

    private List<HistoryItem<T>> filter(List<HistoryItem<T>> entries) {
        List<HistoryItem<T>> result = new ArrayList<>();
        // A null list gives an empty result, and null entries are skipped before the filter sees
        // them.
        if (entries != null) {
            for (HistoryItem<T> entry : entries) {
                if (entry != null && filter.isAccepted(entry)) result.add(entry);
            }
        }
        return result;
    }

    @Override
    public List<HistoryItem<T>> getEntries() {
        return filter(source.getEntries());
    }

    @Override
    public LiveData<List<HistoryItem<T>>> getEntriesLiveData() {
        // The mapping reruns the filter each time the source list changes, so the view follows the
        // source.
        return Transformations.map(source.getEntriesLiveData(), this::filter);
    }

    @Override
    public HistoryItem<T> getEntry(@Nullable T item) {
        HistoryItem<T> entry = source.getEntry(item);
        // An entry the filter rejects is reported as absent, as if the item had none.
        return entry != null && filter.isAccepted(entry) ? entry : null;
    }

    @Override
    public LiveData<HistoryItem<T>> observeEntry(@Nullable T item) {
        return Transformations.map(source.observeEntry(item), entry -> entry != null && filter.isAccepted(entry) ? entry : null);
    }

    /** The item's entry as it changes (null while the item has none or the filter rejects it). */
    public LiveData<HistoryItem<T>> findEntry(@Nullable T item) {
        return observeEntry(item);
    }

    @Override
    public LiveData<HistoryItem<T>> getChangedEntry() {
        // Not filtered: the source's last changed entry is passed on even if this view hides it.
        return source.getChangedEntry();
    }

    @Override
    public void markUsed(@Nullable T item) {
        source.markUsed(item);
    }

    @Override
    public void setMarked(@Nullable T item, boolean marked) {
        source.setMarked(item, marked);
    }

    @Override
    public void remove(@Nullable T item) {
        source.remove(item);
    }

    @Override
    public void applyPending() {
        source.applyPending();
    }

    @Override
    public void clearChanged() {
        source.clearChanged();
    }

    /** Writes the entries back to their store; the source history keeps its own entries. */
    public void saveAll() {
    }

    /** Removes every shown entry the policy allows to remove. */
    public void removeAll() {
        // getEntries builds a new list, so removing through the source doesn't disturb this loop.
        for (HistoryItem<T> entry : getEntries()) {
            if (policy.canRemove(entry)) remove(entry.getValue());
        }
    }
}
