/*
 * Tells ListAdapter how to diff item lists. Rows are paired when their ids match, and a paired row
 * is redrawn only when equals reports a change.
 */
package de.talnolor.ui.takemethere.screens;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;

import de.talnolor.data.takemethere.TakeMeThereItem;

class LocationDiffCallback extends DiffUtil.ItemCallback<TakeMeThereItem> {
    @Override
    public boolean areContentsTheSame(@NonNull TakeMeThereItem oldItem, @NonNull TakeMeThereItem newItem) {
        return hasSameContent(oldItem, newItem);
    }

    @Override
    public boolean areItemsTheSame(@NonNull TakeMeThereItem oldItem, @NonNull TakeMeThereItem newItem) {
        return hasSameId(oldItem, newItem);
    }


    /**
     * The two overrides only delegate here, so changing these helpers changes how DiffUtil pairs
     * and refreshes rows.
     */
    public boolean hasSameId(@NonNull TakeMeThereItem oldItem, @NonNull TakeMeThereItem newItem) {
        return oldItem.getId() == newItem.getId();
    }

    public boolean hasSameContent(@NonNull TakeMeThereItem oldItem, @NonNull TakeMeThereItem newItem) {
        return oldItem.equals(newItem);
    }
}
