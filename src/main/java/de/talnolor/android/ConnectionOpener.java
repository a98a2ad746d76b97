/*
 * Main-thread task that shows a rebuilt connection. It pops the screen stack to the "connection"
 * tag and pushes a fresh request screen under that tag. It then shows the itinerary's detail
 * fragment on top of that screen and closes the parser's loading dialog.
 */
package de.talnolor.android;

import de.talnolor.data.Itinerary;
import de.talnolor.data.request.connection.ConnectionSearchFactory;
import de.talnolor.ui.planner.actions.ConnectionDetailsFragment;
import de.talnolor.ui.planner.actions.ConnectionRequestScreen;

class ConnectionOpener implements Runnable {
    final ConnectionLoader loader;
    final Itinerary conn;
    ConnectionOpener(ConnectionLoader loader, Itinerary conn) {
        this.loader = loader;
        this.conn = conn;
    }


    @Override
    public void run() {
        loader.app.getScreenStack().popTo("connection", false);
        ConnectionRequestScreen screen = new ConnectionRequestScreen(loader.app);
        loader.app.getScreenStack().push(screen, null, "connection", 12);
        ConnectionDetailsFragment details = new ConnectionDetailsFragment(
                loader.app, screen, conn, null, ConnectionSearchFactory.create(loader.app.getContext(), null), false
        );
        loader.app.getScreenStack().show(details, screen, "connection", 7);
        // Reads the dialog straight from the parser; it is the instance that LoadingDialogShower
        // stored there.
        loader.parser.dialog.dismiss();
    }
}
