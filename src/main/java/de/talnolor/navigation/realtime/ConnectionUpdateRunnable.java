package de.talnolor.navigation.realtime;

import de.talnolor.data.Itinerary;

/**
 * Applies a refreshed connection to the navigation, on the main thread: the navigation goes on
 * along the refreshed connection.
 */
class ConnectionUpdateRunnable implements Runnable {
    final NavigationPushReceiver receiver;
    final Itinerary connection;

    ConnectionUpdateRunnable(NavigationPushReceiver receiver, Itinerary connection) {
        this.receiver = receiver;
        this.connection = connection;
    }

    @Override
    public void run() {
        receiver.applyUpdatedData(connection);
        receiver.navigator.updateConnection(connection);
    }
}
