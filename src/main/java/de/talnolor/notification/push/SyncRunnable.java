package de.talnolor.notification.push;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Worker that runs a full sync under the class-wide lock, so full syncs from all instances run one
 * at a time. Unless prepare is set, it skips when isSyncDue says too little time has passed; when
 * offline it also returns silently. markSynced runs only after syncAll succeeds, and a UI
 * broadcast follows either outcome.
 */
class SyncRunnable implements Runnable {

    final SyncTaskBase owner;
    /**
     * When true, the due check is skipped and a sync runs even right after the last one.
     */
    final boolean prepare;
    final SyncCallback callback;

    SyncRunnable(SyncTaskBase owner, boolean prepare, SyncCallback callback) {
        this.owner = owner;
        this.prepare = prepare;
        this.callback = callback;
    }

    @Override
    public void run() {
        synchronized (SyncTaskBase.lock) {
            /* Check whether a sync is due. */
            if (!prepare && !owner.isSyncDue()) {
                return;
            }

            if (owner.settings.isOffline()) {
                return;
            }

            try {
                callback.onStart();
                owner.syncAll();
                // Skipped on failure, so the stored time of the last sync stays unchanged and an
                // unforced run that was due stays due.
                owner.markSynced();
                callback.onFinish();

            } catch (Exception e) {
                callback.onError(e.getMessage());
            }

            /* Refresh user interface. */
            LocalBroadcastManager.getInstance(owner.context)
                    .sendBroadcast(new Intent("de.talnolor.notification.NotificationAction.UPDATE_UI"));
        }
    }
}
