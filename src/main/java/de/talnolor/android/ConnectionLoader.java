/*
 * Runs on a worker thread started by InterAppParser.loadConnection. It rebuilds an itinerary from
 * the parsed connection request, using the HTTP client that the loading dialog can cancel. When an
 * itinerary comes back, it is handed to the main thread to be displayed. When the result is null,
 * the parser's dismiss-and-toast path runs instead.
 */
package de.talnolor.android;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.Itinerary;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.push.ConnectionReconstructor;
import de.talnolor.push.HttpClient;
import de.talnolor.utils.AppInfo;

class ConnectionLoader implements Runnable {
    final InterAppParser parser;
    final TalnolorActivityHost app;
    final ConnectionRequest request;
    final HttpClient httpClient;

    ConnectionLoader(InterAppParser loader, TalnolorActivityHost app, ConnectionRequest request, HttpClient httpClient) {
        this.parser = loader;
        this.app = app;
        this.request = request;
        this.httpClient = httpClient;
    }


    @Override
    public void run() {
        // Blocks this worker thread until the rebuild ends. The listener passed in reacts to
        // request and server errors while the rebuild is in progress.
        Itinerary conn = ConnectionReconstructor.reconstructFromRequest(app.getContext(), request, httpClient, new ConnectionRequestListener(parser, app));
        if (conn == null) {
            parser.dismissLoadingDialog(app.getContext());
        } else {
            // Screens may only be changed on the main thread, so opening is posted there rather
            // than done on this thread.
            AppInfo.postToMainThread(new ConnectionOpener(this, conn));
        }
    }
}
