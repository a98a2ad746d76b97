/*
 * Handles the result of the voice-data check started by VoiceOutputManager. It initializes the
 * engine when the check passed and otherwise starts the voice-data install.
 */
package de.talnolor.descriptions;

import android.content.Intent;
import android.speech.tts.TextToSpeech.Engine;

import de.talnolor.app.ActivityResultListener;
import de.talnolor.app.ActivityResultRegistry;

class TtsInstallResultListener implements ActivityResultListener {

    final VoiceOutputManager owner;
    final ActivityResultRegistry activity;

    TtsInstallResultListener(VoiceOutputManager owner, ActivityResultRegistry activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener unregisters itself on any result, even one with another request code, so it
        // reacts at most once.
        activity.removeActivityResultListener(this);
        if (requestCode == VoiceOutputManager.requestCode) {
            if (resultCode == Engine.CHECK_VOICE_DATA_PASS) {
                owner.initTts();
            } else {
                owner.installTtsData(activity);
            }
        }
    }

}
