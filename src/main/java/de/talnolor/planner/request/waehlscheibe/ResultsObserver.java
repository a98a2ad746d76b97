/*
 * Passes the take-me-there item list from a LiveData to the request screen's adapter.
 */
package de.talnolor.planner.request.waehlscheibe;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.data.takemethere.TakeMeThereItem;

import java.util.List;

class ResultsObserver implements Observer {
    final DialRequestFragment fragment;

    ResultsObserver(DialRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Object obj) {
        updateResults((List<TakeMeThereItem>) obj);
    }

    void updateResults(@Nullable List<TakeMeThereItem> items) {
        // A null list clears the dial; otherwise the adapter stores the list as given.
        fragment.dialAdapter.setItems(items);
    }
}
