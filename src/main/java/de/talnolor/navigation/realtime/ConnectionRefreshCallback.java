/*
 * Receives the result of the connection search that NavigationPushReceiver starts after a matching
 * push. A received connection goes to handleConnectionUpdate, which posts it to the UI thread.
 * Request errors and server errors are only logged, and only in debug builds.
 */
package de.talnolor.navigation.realtime;

import android.util.Log;

import de.talnolor.app.ServerException;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.ConnectionRequestCallback;
import de.talnolor.utils.AppInfo;

class ConnectionRefreshCallback extends ConnectionRequestCallback {
    final NavigationPushReceiver receiver;

    ConnectionRefreshCallback(NavigationPushReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onConnectionReceived(Itinerary connection, ConnectionSet connectionSet) {
        // The ConnectionSet is not used; only the single connection is passed on.
        receiver.handleConnectionUpdate(connection);
    }

    @Override
    public void onRequestError(RequestError requestError) {
        if (AppInfo.isDebug()) {
            Log.e("NavigationPushReceiver", "NavigationPushReceiver could not refresh connection. RequestError: " + requestError.getErrorText() + "(" + requestError.getErrorCode() + ")");
        }
    }

    @Override
    public void onServerError(ServerException serverException) {
        if (AppInfo.isDebug()) {
            Log.e("NavigationPushReceiver", "NavigationPushReceiver could not refresh connection. InternetException:", serverException);
        }
    }
}
