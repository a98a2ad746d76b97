/*
 * Runs one subscription sync with the push server on a new thread. It passes the push id, query
 * and flags to PushServerClient.syncSubscriptions. Both start methods set the fields and then
 * start a thread that runs with them. Outcomes reach the SyncCallback as onStart followed by
 * onError or onFinish; when offline, nothing is reported.
 */
package de.talnolor.notification.push;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.app.ErrorWithCode;
import de.talnolor.app.ServerException;
import de.talnolor.notification.registration.PushRegistrationHandler;
import de.talnolor.push.HttpClient;
import de.talnolor.push.PushServerClient;

import es.treenovum.desktop_app.ui.R;

/**
 * Synchronizes the push subscriptions with the push server on a background thread.
 */
public class PushSyncRunnable implements Runnable {
    /**
     * Empty with hasQuery false after startSync; set with hasQuery true after startSyncWithQuery.
     */
    private String query = "";
    private boolean forceRefresh = false;
    private boolean hasQuery = false;
    private Context context;
    private final HttpClient settings;
    private SyncCallback callback;

    public PushSyncRunnable(Context context, HttpClient settings) {
        this.context = context;
        this.settings = settings;
    }

    @Override
    public void run() {
        if (settings.isOffline()) {
            return;
        }

        callback.onStart();

        try {
            PushServerClient.syncSubscriptions(context, settings, PushRegistrationHandler.getInstance().getPushId(context), query, forceRefresh, hasQuery);

        } catch (ServerException e) {
            callback.onError(e.getErrorMessage());
            return;

        } catch (ErrorWithCode e) {
            callback.onError(e.getErrorMessage());
            return;

        } catch (Exception e) {
            callback.onError(context.getString(R.string.haf_error_push_unknown));
            return;
        }

        callback.onFinish();
    }

    /**
     * Resets query and hasQuery so a query from an earlier call on this instance is not reused.
     */
    public void startSync(boolean forceRefresh, @NonNull SyncCallback callback) {
        this.forceRefresh = forceRefresh;
        this.hasQuery = false;
        this.callback = callback;
        this.query = "";

        new Thread(this).start();
    }

    public void startSyncWithQuery(boolean forceRefresh, String query, @NonNull SyncCallback callback) {
        this.forceRefresh = forceRefresh;
        this.hasQuery = true;
        this.callback = callback;
        this.query = query;
        new Thread(this).start();
    }
}
