package de.talnolor.ui.view;

import android.support.annotation.Nullable;

import de.talnolor.data.takemethere.TakeMeThereItem;

/**
 * Told when an item is added to or removed from a selection.
 */
public interface SelectionListener {
    void onSelectionAdded(@Nullable TakeMeThereItem item);

    void onSelectionRemoved(@Nullable TakeMeThereItem item);
}
