package de.talnolor.notification.push;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import de.talnolor.app.SettingsBase;
import de.talnolor.data.CurrentTime;
import de.talnolor.storage.PreferenceStore;
import de.talnolor.push.HttpClient;

/**
 * Base class for synchronizing subscriptions with the push service.
 */
public abstract class SyncTaskBase {

    protected Context context;
    protected HttpClient settings;
    /**
     * Static, so it is shared by every SyncTaskBase instance and full syncs run one at a time. Key
     * sync and removal do not take it.
     */
    final static Object lock = new Object();

    SyncTaskBase(@NonNull Context context, @NonNull HttpClient settings) {
        this.context = context;
        this.settings = settings;
    }

    public final void syncAsync(@NonNull SyncCallback callback, boolean prepareSync) {
        new Thread(new SyncRunnable(this, prepareSync, callback)).start();
    }

    public final void syncKeyAsync(@NonNull String trackableKey, @NonNull SyncCallback callback) {
        new Thread(new KeySyncRunnable(this, callback, trackableKey)).start();
    }

    public final void removeKeyAsync
            (@NonNull String trackableKey, @NonNull SyncCallback callback) {
        new Thread(new KeyRemoveRunnable(this, callback, trackableKey)).start();
    }

    /**
     * Checks whether the configured minimum time since the last sync has passed.
     */
    boolean isSyncDue() {
        // markSynced stores this as a string of epoch milliseconds.
        String lastSync = PreferenceStore.section("pushSyncMap")
                .getValue("pushSyncLastTimestamp");

        // The setting is in seconds, with a default of 60; 60 becomes 60000 ms.
        int minTime = SettingsBase.getInstance()
                .getInt("PUSH_AUTO_SYNC_MIN_TIME", 60) * 1000;

        boolean persist = true;

        try {
            // For example, last sync at 10000 and now at 75000 gives 65000 > 60000, so a sync is
            // due. A gap of exactly minTime is not due. A missing value makes Long.valueOf throw
            // NumberFormatException, so it counts as due.
            persist = (new CurrentTime().toMillis() - Long.valueOf(lastSync) > minTime);

        } catch (NumberFormatException e) {
            /* No valid timestamp stored, a sync is due. */
        }

        return persist;
    }

    /**
     * Saves the time of the last successful sync.
     */
    void markSynced() {
        // Called only after syncAll returns without error.
        PreferenceStore.section("pushSyncMap").setValue("pushSyncLastTimestamp",
                String.valueOf(new CurrentTime().toMillis()));
    }

    /**
     * Updates the local subscriptions and pushed data from the push service.
     */
    @WorkerThread
    protected abstract void syncAll() throws Exception;

    /**
     * Removes all subscriptions of this instance from the push service and clears the
     * local subscription and RSS data.
     */
    public abstract void runAsync(@NonNull SyncCallback callback);

    /**
     * Fetches and stores data of a single tracking.
     *
     * @param trackableKey The journey key of a tracking.
     */
    @WorkerThread
    protected abstract void syncKey(@NonNull String trackableKey) throws Exception;
}
