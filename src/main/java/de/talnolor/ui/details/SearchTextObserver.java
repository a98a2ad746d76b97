/*
 * Passes each new error text from the view model to the fragment's adapter.
 */
package de.talnolor.ui.details;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class SearchTextObserver implements Observer {

    final LocationSearchFragment fragment;

    SearchTextObserver(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Object value) {
        forwardText((String) value);

    }

    public void forwardText(@Nullable String query) {
        // The text goes to the adapter's setQuery, not to the input field; a null value is passed
        // on as is.
        fragment.adapter.setQuery(query);
    }
}
