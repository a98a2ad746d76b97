/*
 * Shows connection details for a query reported by the global messages tab. The details fragment
 * is parented to and stacked on the messages fragment's own parentScreen, not on the fragment
 * itself. It is shown through showTagged under the tag "postauto.more".
 */
package de.talnolor.ui.notification.push;

import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.request.connection.ConnectionRequester;
import de.talnolor.ui.planner.actions.ConnectionDetailsFragment;

class MoreConnectionsTask implements Runnable {
    final GlobalMessagesFragment parentScreen;
    final Itinerary query;

    final ConnectionSet options;
    final ConnectionRequester connectionRequest;

    MoreConnectionsTask(GlobalMessagesFragment parentScreen, Itinerary query, ConnectionSet options, ConnectionRequester connectionRequest) {
        this.parentScreen = parentScreen;
        this.query = query;

        this.options = options;
        this.connectionRequest = connectionRequest;
    }

    @Override
    public void run() {
        // Both talnolorContext and parentScreen are read from the GlobalMessagesFragment when run
        // executes. The false flag matches the one ConnectionListTask passes to the same fragment.
        ConnectionDetailsFragment cf = new ConnectionDetailsFragment(parentScreen.talnolorContext, parentScreen.parentScreen,
                query, options, connectionRequest, false);

        parentScreen.talnolorContext.getScreenStack().showTagged(cf, parentScreen.parentScreen, "postauto.more", 7);
    }
}
