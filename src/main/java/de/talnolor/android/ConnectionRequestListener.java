/*
 * Progress listener for the connection rebuild run by ConnectionLoader. Start, data and finish
 * events are ignored. Request errors and server errors both close the loading dialog and show the
 * failure toast through the parser.
 */
package de.talnolor.android;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.ServerException;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.RequestError;

class ConnectionRequestListener implements RequestProgressListener {
    private final TalnolorActivityHost app;

    final InterAppParser parser;

    /**
     * The host is kept only to reach its context when an error arrives.
     */
    public ConnectionRequestListener(InterAppParser parser, TalnolorActivityHost htc) {
        this.parser = parser;
        this.app = htc;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onData(byte[] data) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onError(RequestError requestError) {
        parser.dismissLoadingDialog(app.getContext());
    }

    @Override
    public void onServerError(ServerException e) {
        parser.dismissLoadingDialog(app.getContext());
    }
}
