/*
 * Writes String values from a LiveData into an ErasableEditText; it is paired with EditTextWatcher
 * for two-way binding.
 */
package de.talnolor.utils.livedata;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.ui.view.ErasableEditText;

final class ErasableTextObserver implements Observer {

    final ErasableEditText editText;

    ErasableTextObserver(ErasableEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        String text = (String) o;
        applyText(text);
    }

    public void applyText(@Nullable String text) {
        // Setting equal text would fire the text watcher again, so the setText call is skipped
        // when the text already matches.
        if (!editText.getText().equals(text)) {
            editText.setText(text);
        }
    }
}
