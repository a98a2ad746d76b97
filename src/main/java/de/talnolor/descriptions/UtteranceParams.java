package de.talnolor.descriptions;

import android.speech.tts.TextToSpeech;

import java.util.HashMap;

/**
 * Speech parameters with an utterance id, so the engine reports the end of each utterance to the
 * manager.
 */
class UtteranceParams extends HashMap<String, String> {
    UtteranceParams(VoiceOutputManager manager) {
        put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "talnolor-" + System.identityHashCode(manager));
    }
}
