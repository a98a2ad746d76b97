/*
 * Reacts to edits of the search field only by refreshing the voice and clear buttons; the other
 * two callbacks do nothing.
 */
package de.talnolor.ui.details;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    final LocationSearchFragment fragment;

    SearchTextWatcher(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Runs on every edit, e.g. the first typed letter hides the voice button and shows an
        // enabled clear button.
        fragment.updateButtons();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
