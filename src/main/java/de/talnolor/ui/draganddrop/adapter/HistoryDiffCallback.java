package de.talnolor.ui.draganddrop.adapter;

import android.support.v7.util.DiffUtil;

import de.talnolor.data.Location2;
import de.talnolor.data.history.HistoryEntry2;

import java.util.List;

/**
 * Compares the adapter's live history list with the incoming one. Both are read by index while
 * calculateDiff runs.
 */
class HistoryDiffCallback extends DiffUtil.Callback {
    private final List<HistoryEntry2<Location2>> oldItems;
    private final List<HistoryEntry2<Location2>> newItems;

    public HistoryDiffCallback(List<HistoryEntry2<Location2>> oldItems, List<HistoryEntry2<Location2>> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        HistoryEntry2<Location2> oldItem = oldItems.get(oldItemPosition);
        HistoryEntry2<Location2> newItem = newItems.get(newItemPosition);
        // Rows count as the same entry when their keys are equal. Keys must be non-null.
        return oldItem.getKey().equals(newItem.getKey());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        HistoryEntry2<Location2> oldItem = oldItems.get(oldItemPosition);
        HistoryEntry2<Location2> newItem = newItems.get(newItemPosition);

        // A row is redrawn when its favorite flag or its location data changes. No other field is
        // compared.
        return oldItem.isFavorite() == newItem.isFavorite() && oldItem.getData().equals(newItem.getData());
    }
}
