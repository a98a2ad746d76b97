/*
 * DiffUtil callback comparing the previous and new take-me-there lists. Rows are matched by
 * getId() and redrawn when equals() reports a difference. The adapter replays the resulting diff
 * through TakeMeThereOffsetCallback.
 */
package de.talnolor.ui.draganddrop.adapter;

import android.support.v7.util.DiffUtil;

import de.talnolor.data.takemethere.TakeMeThereItem;

import java.util.List;

class TakeMeThereDiffCallback extends DiffUtil.Callback {

    private final List<TakeMeThereItem> oldItems;
    private final List<TakeMeThereItem> newItems;

    public TakeMeThereDiffCallback(List<TakeMeThereItem> oldItems, List<TakeMeThereItem> newItems) {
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
        TakeMeThereItem oldItem = oldItems.get(oldItemPosition);
        TakeMeThereItem newItem = newItems.get(newItemPosition);
        return oldItem.getId() == newItem.getId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        TakeMeThereItem oldItem = oldItems.get(oldItemPosition);
        TakeMeThereItem newItem = newItems.get(newItemPosition);
        // Content equality depends entirely on TakeMeThereItem.equals, so any field it compares
        // triggers a rebind.
        return oldItem.equals(newItem);
    }
}
