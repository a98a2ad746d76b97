package de.talnolor.navigation.realtime;

import de.talnolor.data.request.connection.ConnectionRequester;

/**
 * Runs the refresh of the navigated connection off the main thread: the server reconstructs it,
 * and the search reports it to its callback.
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
        search.refreshConnection(receiver.navigator.getConnection());
    }
}
