/*
 * Handles the result of a speech recognition request for the one-field search. It removes itself
 * from the module's result listeners on any result. On success it puts the first recognized phrase
 * into the text field and, if the module asks for it, submits it as a search.
 */
package de.talnolor.home.view;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.inputmethod.EditorInfo;

import de.talnolor.app.ActivityResultListener;

import java.util.List;

class SpeechResultListener implements ActivityResultListener {
    final HomeModuleOneFieldSearchView moduleView;

    SpeechResultListener(HomeModuleOneFieldSearchView moduleView) {
        this.moduleView = moduleView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Removal happens before the request code is checked, so the listener is unregistered by
        // the first result it receives, even one with a different request code.
        if (moduleView.activityResults != null) {
            moduleView.activityResults.removeActivityResultListener(this);
        }
        // Only a successful result for REQUEST_SPEECH is applied. Cancelled or other results
        // are dropped.
        if (requestCode == HomeModuleOneFieldSearchView.REQUEST_SPEECH && resultCode == Activity.RESULT_OK) {
            List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (!results.isEmpty()) {
                // use the first result
                moduleView.editText.setText(results.get(0));
                if (moduleView.submitOnResult) {
                    moduleView.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                }
            }
        }
    }
}
