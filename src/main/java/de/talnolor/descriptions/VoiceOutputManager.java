/*
 * Keeps one process-wide instance that owns a TextToSpeech engine and a priority queue of
 * UtteranceItem objects. On creation it checks voice data through an activity when one is given,
 * and TtsInstallResultListener then creates the engine or starts the data install. TtsInitListener
 * sets ready and calls speakNext once the engine is up. speakNext polls the best-ranked item,
 * skips stale ones and speaks it; each completion callback calls speakNext again, so items are
 * spoken one after another until the queue is empty.
 */
package de.talnolor.descriptions;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.Engine;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.app.ActivityResultRegistry;
import de.talnolor.data.CurrentTime;

import java.util.PriorityQueue;

/**
 * Speaks queued utterances through the platform text-to-speech engine.
 */
public class VoiceOutputManager implements TextToSpeech.OnUtteranceCompletedListener {

    /**
     * The hash is masked to the range 0 to 255; TtsInstallResultListener compares results against
     * this value.
     */
    final static int requestCode = "VoiceOutputManager".hashCode() & 0xFF;
    /**
     * The instance only ever holds the application context, which getInstance passes in.
     */
    @SuppressLint("StaticFieldLeak")
    private static VoiceOutputManager instance;
    boolean ready = false;
    boolean speaking = false;
    TextToSpeech tts;

    private Context context;
    private PriorityQueue<UtteranceItem> queue;
    private UtteranceItem currentItem;

    private boolean shutdownPending = false;
    private boolean released = false;

    private VoiceOutputManager(@NonNull Context context, @Nullable ActivityResultRegistry activity) {
        this.context = context;
        this.queue = new PriorityQueue<>();
        checkTtsData(activity);
    }

    /**
     * The arguments matter only when the first instance is created; later calls return the
     * existing one and ignore them.
     */
    public static VoiceOutputManager getInstance(@NonNull Context context, @Nullable ActivityResultRegistry activity) {
        if (instance == null) {
            instance = new VoiceOutputManager(context.getApplicationContext(), activity);
        }

        return instance;
    }

    public void shutdown(boolean emptyQueueFirst) {
        // When emptyQueueFirst is set and items remain, only shutdownPending is set, and speakNext
        // performs the shutdown once the queue is empty. Otherwise the static instance is dropped
        // so the next getInstance builds a new manager, and the engine is shut down.
        if (!emptyQueueFirst || queue.isEmpty()) {
            clearQueue();
            if (instance != null) {
                instance.released = true;
            }
            instance = null;
            if (tts != null) {
                tts.shutdown();
            }
        } else {
            // shutdown after emptying queue has been requested
            shutdownPending = true;
        }
    }

    private void checkTtsData(ActivityResultRegistry activity) {
        if (activity == null) {
            // No activity given, checking whether TTS data is already installed impossible; just init.
            initTts();
        } else {
            // check for installed TTS data, the result listener initializes or installs it
            activity.addActivityResultListener(new TtsInstallResultListener(this, activity));
            Intent checkIntent = new Intent();
            checkIntent.setAction(Engine.ACTION_CHECK_TTS_DATA);
            try {
                activity.startActivityForResult(checkIntent, requestCode);
            } catch (ActivityNotFoundException e) {
                // no activity available to check the TTS data
                return;
            }
        }
    }

    /**
     * Any previous engine is shut down first. The listener gets the engine only after
     * construction, because the constructor already needs the listener.
     */
    final void initTts() {
        if (tts != null) {
            tts.shutdown();
        }
        TtsInitListener listener = new TtsInitListener(this);
        tts = new TextToSpeech(context, listener);
        listener.setTts(tts);
    }

    final void installTtsData(ActivityResultRegistry activity) {
        Intent installIntent = new Intent();
        installIntent.setAction(Engine.ACTION_INSTALL_TTS_DATA);
        try {
            activity.startActivityForResult(installIntent, 0);
        } catch (ActivityNotFoundException e) {
            // work around not having a TTS engine installed
        }
    }

    @Override
    public void onUtteranceCompleted(String uttId) {
        // mark item as finished
        if (currentItem != null) {
            currentItem.markFinished(true);
        }

        speakNext();
    }

    final void speakNext() {

        // A pending shutdown is carried out here, once the queue has run empty.
        if (shutdownPending && queue.isEmpty()) {
            shutdownPending = false;
            shutdown(false);
            return;
        }

        if (!queue.isEmpty() && ready) {
            speaking = true;

            UtteranceItem next = queue.poll();
            CurrentTime now = new CurrentTime();

            // skip expired items and items queued more than 20 seconds ago
            if ((next.getExpiry() != -1 && next.getExpiry() < now.getTime())
                    || (now.getTime() - next.getTimestamp() > 1000 * 20)) {
                speakNext();
                return;
            } else {
                currentItem = next;
            }

            if (tts != null) {
                speakText(next.getText());
            }

        } else {
            speaking = false;
        }

    }

    private void speakText(String text) {
        // QUEUE_FLUSH replaces whatever the engine is saying; order between items comes from this
        // class's own queue.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, new UtteranceParams(this));
    }

    public void clearQueue() {
        queue.clear();
        if (tts != null) {
            // The 500 ms silence is queued with QUEUE_FLUSH, which also cuts off the utterance
            // currently playing.
            tts.playSilence(500, TextToSpeech.QUEUE_FLUSH, null);
        }
    }
}
