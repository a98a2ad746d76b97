/*
 * Sets the voice and clear buttons of the location search from the current input text and whether
 * a speech recognizer is available.
 */
package de.talnolor.ui.details;

import android.view.View;

import de.talnolor.utils.ViewUtils;

class ButtonStateUpdater implements Runnable {

    final LocationSearchFragment fragment;

    ButtonStateUpdater(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.inputEdit != null)
            ViewUtils.setVisible(fragment.voiceButton, fragment.hasSpeechRecognizer() && fragment.inputEdit.getText().length() == 0);

        if (fragment.clearButton != null) {
            // The clear button takes the voice button's place: it is visible whenever voice is
            // missing or hidden, and enabled only with text, e.g. an empty field without
            // recognizer shows it disabled.
            if (fragment.voiceButton == null || fragment.voiceButton.getVisibility() != View.VISIBLE) {
                fragment.clearButton.setVisibility(View.VISIBLE);
                fragment.clearButton.setEnabled(fragment.inputEdit.getText().length() > 0);
            } else {
                fragment.clearButton.setVisibility(View.GONE);
            }
        }
    }
}
