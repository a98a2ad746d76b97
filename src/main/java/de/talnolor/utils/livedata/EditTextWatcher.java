/*
 * Copies every text change from an edit field into a MutableLiveData as a String.
 */
package de.talnolor.utils.livedata;

import android.arch.lifecycle.MutableLiveData;

import de.talnolor.utils.TextWatcherAdapter;

final class EditTextWatcher extends TextWatcherAdapter {

    final MutableLiveData liveData;

    EditTextWatcher(MutableLiveData liveData) {
        super();
        this.liveData = liveData;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Skips the write when the text already matches, so a value that came from the LiveData is
        // not set again.
        if (!s.toString().equals(liveData.getValue())) {
            liveData.setValue(s.toString());
        }
    }
}
