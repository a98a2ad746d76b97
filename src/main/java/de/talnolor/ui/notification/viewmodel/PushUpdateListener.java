package de.talnolor.ui.notification.viewmodel;

import android.content.Context;

import de.talnolor.push.HttpClientFactory;
import de.talnolor.notification.push.PushSyncRunnable;

/**
 * Syncs the push subscriptions with the server after a change; screens hear of the end through the
 * UI update broadcast.
 */
class PushUpdateListener {
    final Context context;

    PushUpdateListener(Context context) {
        this.context = context;
    }

    void sync() {
        new PushSyncRunnable(context, HttpClientFactory.create(context)).startSync(false, new PushBroadcastListener(this));
    }
}
