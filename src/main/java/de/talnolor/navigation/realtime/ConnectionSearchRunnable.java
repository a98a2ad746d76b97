package de.talnolor.navigation.realtime;

import de.talnolor.data.request.connection.ConnectionRequester;

/**
 * Runs the refreshing search of the navigated connection off the main thread.
 */
class ConnectionSearchRunnable implements Runnable {
    final NavigationPushReceiver receiver;
    final ConnectionRequester search;

    ConnectionSearchRunnable(NavigationPushReceiver receiver, ConnectionRequester search) {
        this.receiver = receiver;
        this.search = search;
    }

    @Override
    public void run() {
        search.start();
    }
}
