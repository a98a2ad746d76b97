package de.talnolor.ui.details;

import android.support.annotation.NonNull;

import de.talnolor.data.Location2;
import de.talnolor.locations.OnSuggestionSelectedListener;

/**
 * A picked suggestion is taken as the searched location.
 */
class SuggestionClickListener implements OnSuggestionSelectedListener {
    final LocationSearchFragment fragment;

    SuggestionClickListener(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuggestionSelected(@NonNull Location2 location, int type) {
        fragment.onLocationSelected(location);
    }
}
