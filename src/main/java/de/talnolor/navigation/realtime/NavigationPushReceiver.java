/*
 * Listens for the UPDATE_DATA broadcast between register and unregister, which are called on the
 * same stored context. An intent whose sid extra matches this session starts a new connection
 * search for the navigator's request on its own thread. ConnectionRefreshCallback receives the
 * result, and handleConnectionUpdate moves it to the UI thread through ConnectionUpdateRunnable. A
 * missing connection or an unavailable search results only in a debug log.
 */
package de.talnolor.navigation.realtime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import de.talnolor.data.Itinerary;
import de.talnolor.data.RouteSink;
import de.talnolor.data.ItinerarySection;
import de.talnolor.data.request.connection.ConnectionRequester;
import de.talnolor.data.request.connection.ConnectionSearchFactory;
import de.talnolor.navigation.manager.NavigationManager;
import de.talnolor.utils.AppInfo;

/**
 * Refreshes the navigated connection when a push update with a matching sid arrives.
 */
public class NavigationPushReceiver extends BroadcastReceiver {
    private Context context;
    NavigationManager navigator;
    /**
     * Session id that is compared with the sid extra of each broadcast. It must be non-null,
     * because onReceive calls equals on it.
     */
    private String sid;

    public NavigationPushReceiver(@NonNull Context context, @NonNull NavigationManager navigator, String sid) {
        this.context = context;
        this.navigator = navigator;
        this.sid = sid;
    }

    public void register() {
        AppInfo.isDebug();

        context.registerReceiver(this, new IntentFilter("de.talnolor.notification.NotificationAction.UPDATE_DATA"));
    }

    public void unregister() {
        AppInfo.isDebug();

        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents for another session, or with no sid extra, are ignored.
        if (!sid.equals(intent.getStringExtra("sid"))) {
            logIgnoredIntent(intent);
            return;
        }

        try {
            refreshConnection();
        } catch (ConnectionUpdateException e) {
            logUpdateFailure();
        }
    }

    private void logIgnoredIntent(Intent intent) {
        if (AppInfo.isDebug()) {
            Log.e("NavigationPushReceiver", "NavigationPushReceiver ignored intent with invalid sid: " + intent.getStringExtra("sid"));
        }
    }

    private void refreshConnection() throws ConnectionUpdateException {
        // Requires a navigated connection with a non-empty key; otherwise no search is started.
        if (!hasValidConnection()) {
            throw new ConnectionUpdateException();
        }

        ConnectionRequester connectionSearch = ConnectionSearchFactory.createSearch(context, navigator.getRequest());
        // A null search is treated like a missing connection and reported through the same
        // exception.
        if (connectionSearch == null) {
            throw new ConnectionUpdateException();
        }
        connectionSearch.setCallback(new ConnectionRefreshCallback(this));
        // The search runs on a new thread, so it does not block onReceive, which runs on the main
        // thread for a receiver registered this way.
        new Thread(new ConnectionSearchRunnable(this, connectionSearch)).start();
    }

    private void logUpdateFailure() {
        if (AppInfo.isDebug()) {
            Log.e("NavigationPushReceiver", "NavigationPushReceiver cannot update connection");
        }
    }

    private boolean hasValidConnection() {
        return navigator.getConnection() != null && !TextUtils.isEmpty(navigator.getConnection().getKey());
    }

    void handleConnectionUpdate(@NonNull Itinerary updatedConnection) {
        // Hands the updated connection to ConnectionUpdateRunnable on the UI thread.
        AppInfo.runOnUiThread(new ConnectionUpdateRunnable(this, updatedConnection));
    }

    /**
     * For each section index of the updated connection, copies the status and, for RouteSink
     * sections, the route data from the current connection's section at the same index. The
     * current connection must therefore have at least as many sections.
     */
    final void applyUpdatedData(Itinerary updatedConnection) {
        if (shouldApplyUpdate()) {
            Itinerary connectionDetails = navigator.getConnection();
            for (int sIdx = 0; sIdx < updatedConnection.getSectionCount(); sIdx++) {
                ItinerarySection oldSection = connectionDetails.getSectionAt(sIdx);
                ItinerarySection newSection = updatedConnection.getSectionAt(sIdx);

                newSection.setStatus(oldSection.getStatus());
                if (oldSection instanceof RouteSink) {
                    ((RouteSink) newSection).setRouteData(((RouteSink) oldSection).getRouteData());
                }
            }
        }
    }

    private boolean shouldApplyUpdate() {
        // Applying updated data is currently disabled
        return false;
    }
}
