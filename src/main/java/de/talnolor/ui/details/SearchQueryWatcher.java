/*
 * Starts a location search on every edit of the search input field.
 */
package de.talnolor.ui.details;

import android.text.Editable;
import android.text.TextWatcher;

class SearchQueryWatcher implements TextWatcher {

    final LocationSearchFragment screen;

    SearchQueryWatcher(LocationSearchFragment screen) {
        this.screen = screen;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The full current text is searched each time, including an empty string after the clear
        // button or a voice result sets the text.
        screen.searchFor(charSequence.toString());
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
