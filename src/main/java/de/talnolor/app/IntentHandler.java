package de.talnolor.app;

import android.content.Intent;
import android.support.annotation.NonNull;

/**
 * Handles the intents with a registered action that reach the host activity.
 */
public interface IntentHandler {

    void handleIntent(@NonNull Intent intent);
}
