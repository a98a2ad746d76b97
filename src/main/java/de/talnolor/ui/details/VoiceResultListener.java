/*
 * Handles the voice recognition activity's result by writing the top recognized phrase into the
 * search input. That write in turn triggers a search through the text watcher.
 */
package de.talnolor.ui.details;

import android.content.Intent;
import android.speech.RecognizerIntent;

import de.talnolor.app.ActivityResultListener;

import java.util.List;

class VoiceResultListener implements ActivityResultListener {

    final LocationSearchFragment screen;

    VoiceResultListener(LocationSearchFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener unregisters itself on the first result it receives, whatever the request
        // code, so it handles at most one result.
        screen.removeActivityResultListener(this);
        // 0xffffffff is -1, the value of Activity.RESULT_OK, and only request code 9022 is
        // accepted. An empty result list leaves the input unchanged.
        if (requestCode == 9022 && resultCode == 0xffffffff /* RESULT_OK */) {
            List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (!results.isEmpty()) {
                screen.inputEdit.setText(results.get(0));
            }
        }
    }
}
