/*
 * Selects the whole search text so the next keystroke replaces it; onResume posts it through a
 * Handler after asking for focus.
 */
package de.rendavia.mticket.fragment.location;

import android.text.Editable;
import android.text.Selection;

final class SelectSearchTextRunnable implements Runnable {

    final LocationFragment fragment;

    SelectSearchTextRunnable(LocationFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Editable text = fragment.searchField.getText();
        Selection.setSelection(text, 0, text.length());
    }
}
