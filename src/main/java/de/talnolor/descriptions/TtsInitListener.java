/*
 * Receives the text-to-speech engine's initialization result for a VoiceOutputManager and updates
 * that manager's shared tts and ready fields. On success it registers the manager for utterance
 * completion and starts speaking whatever is already queued.
 */
package de.talnolor.descriptions;

import android.speech.tts.TextToSpeech;

class TtsInitListener implements TextToSpeech.OnInitListener {

    final VoiceOutputManager owner;
    TextToSpeech tts;

    TtsInitListener(VoiceOutputManager owner) {
        this.owner = owner;
    }

    @Override
    public void onInit(int status) {
        if (owner.tts == null) {
            // the manager dropped its TTS object in the meantime, shut this one down
            if (tts != null)
                tts.shutdown();
        } else if (status == TextToSpeech.ERROR) {
            // Dropping the engine and clearing ready keeps the manager's speakNext from starting
            // any speech.
            owner.tts = null;
            owner.ready = false;
        } else {
            owner.ready = true;

            owner.tts.setOnUtteranceCompletedListener(owner);
            owner.speakNext();
        }
    }

    public void setTts(TextToSpeech tts) {
        this.tts = tts;
    }
}
