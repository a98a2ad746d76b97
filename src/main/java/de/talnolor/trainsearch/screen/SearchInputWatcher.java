package de.talnolor.trainsearch.screen;

import android.text.Editable;
import android.text.TextWatcher;

import de.talnolor.data.GeoLocation;

/**
 * Takes the typed train name into the request: as the name searched for and as its start.
 */
class SearchInputWatcher implements TextWatcher {
    final SearchRequestScreen screen;

    SearchInputWatcher(SearchRequestScreen screen) {
        this.screen = screen;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String name = s.toString().trim();
        screen.getRequest().setName(name);
        screen.getRequest().setStart(name.isEmpty() ? null : new GeoLocation(name));
    }
}
