/*
 * Passes the take-me-there item list from a LiveData to the edit screen's adapter.
 */
package de.talnolor.planner.request.waehlscheibe;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.data.takemethere.TakeMeThereItem;

import java.util.List;

class ItemsObserver implements Observer {
    final DialEditFragment dialFragment;

    ItemsObserver(DialEditFragment dialFragment) {
        this.dialFragment = dialFragment;
    }

    @Override
    public void onChanged(@Nullable Object obj) {
        updateItems((List<TakeMeThereItem>) obj);
    }

    void updateItems(@Nullable List<TakeMeThereItem> items) {
        // A null list clears the adapter; a non-null list is kept by the adapter as given.
        dialFragment.dialAdapter.setItems(items);
    }
}
