/*
 * Observes the lifecycle it is added to and, at each ON_RESUME event, asks the NFC tag listener to
 * enable foreground dispatch again.
 */
package de.talnolor.input.nfc;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

/**
 * Enables the foreground dispatch once the activity is resumed.
 */
class ActivityResumeListener implements LifecycleObserver {
    final NfcTagListener listener;

    ActivityResumeListener(NfcTagListener listener) {
        this.listener = listener;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        listener.enableForeground();
    }
}
