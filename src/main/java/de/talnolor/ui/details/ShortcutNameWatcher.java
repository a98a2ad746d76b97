/*
 * Keeps the editor's add button enabled only while the name text is non-empty, checking the text
 * again after each edit.
 */
package de.talnolor.ui.details;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The add button is enabled only while the shortcut has a name.
 */
class ShortcutNameWatcher implements TextWatcher {
    final ShortcutEditorFragment fragment;

    ShortcutNameWatcher(ShortcutEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button may be null, and then the edit changes nothing; whitespace counts as a name,
        // since only the length is tested.
        if (fragment.addButton != null) {
            fragment.addButton.setEnabled(s.length() != 0);
        }
    }
}
