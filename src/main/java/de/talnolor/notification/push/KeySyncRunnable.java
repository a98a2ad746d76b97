package de.talnolor.notification.push;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Worker that refreshes a single stored subscription through syncKey, between onStart and
 * onFinish, and then broadcasts a UI update. When offline it returns without any callback or
 * broadcast.
 */
class KeySyncRunnable implements Runnable {

    final SyncTaskBase owner;
    final SyncCallback callback;
    final String key;

    KeySyncRunnable(SyncTaskBase owner, SyncCallback callback, String key) {
        this.owner = owner;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public void run() {
        if (owner.settings.isOffline()) {
            return;
        }

        try {
            callback.onStart();
            owner.syncKey(key);
            callback.onFinish();

        } catch (Exception e) {
            // The broadcast below is sent after both success and failure.
            callback.onError(e.getMessage());
        }

        /* Refresh user interface. */
        LocalBroadcastManager.getInstance(owner.context)
                .sendBroadcast(new Intent("de.talnolor.notification.NotificationAction.UPDATE_UI"));
    }
}
