/*
 * Passes each new suggestion list from the view model to the fragment's suggestion adapter.
 */
package de.talnolor.ui.details;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.locations.SuggestionList;

class LocationResultObserver implements Observer {

    final LocationSearchFragment fragment;

    LocationResultObserver(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Object value) {
        forwardLocation((SuggestionList) value);
    }

    public void forwardLocation(@Nullable SuggestionList list) {
        // The list is passed on as is, null included, and the adapter decides what a null list
        // shows.
        fragment.adapter.setSuggestions(list);
    }
}
