package de.talnolor.ui.history.adapter;

import android.support.v7.util.DiffUtil;

import java.util.List;

import de.talnolor.data.history.items.HistoryListItem;

/**
 * Compares the old and the new history list: rows are the same item when their ids match, and
 * unchanged when they are equal.
 */
class DiffCallback extends DiffUtil.Callback {
    private final List<HistoryListItem> oldItems;
    private final List<HistoryListItem> newItems;

    DiffCallback(List<HistoryListItem> oldItems, List<HistoryListItem> newItems) {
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
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        return oldItems.get(oldPosition).getId() == newItems.get(newPosition).getId();
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        return oldItems.get(oldPosition).equals(newItems.get(newPosition));
    }
}
