/*
 * Shows the details of a connection search result, stacked above the messages screen.
 * PushMessagesScreen.showConnectionResult posts it to the main-looper handler, so the fragment is
 * shown on the main thread whichever thread reports the result.
 */
package de.talnolor.ui.notification.push;

import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.request.connection.ConnectionRequester;
import de.talnolor.ui.planner.actions.ConnectionDetailsFragment;

class ConnectionListTask implements Runnable {
    final PushMessagesScreen screen;
    final Itinerary connection;

    final ConnectionSet options;
    final ConnectionRequester requester;

    ConnectionListTask(PushMessagesScreen screen, Itinerary connection, ConnectionSet options, ConnectionRequester requester) {
        this.screen = screen;
        this.connection = connection;

        this.options = options;
        this.requester = requester;
    }

    @Override
    public void run() {
        // The itinerary, connection set and requester are handed through unchanged, and the final
        // flag is false.
        ConnectionDetailsFragment cf = new ConnectionDetailsFragment(screen.talnolorContext, screen,
                connection, options, requester, false);

        screen.talnolorContext.getScreenStack().show(cf, screen, 7);
    }
}
