package de.talnolor.home.takemethere;

import de.talnolor.app.ServerException;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.RequestError;

/**
 * Ignores every request event. It only keeps a reference to the TicketLoadTask that created it.
 */
class EmptyRequestListener implements RequestProgressListener {
    EmptyRequestListener(de.talnolor.home.takemethere.TicketLoadTask owner) {
        this.owner = owner;
    }

    final de.talnolor.home.takemethere.TicketLoadTask owner;

    @Override
    public void onStart() {
    }

    @Override
    public void onServerError(ServerException e) {
    }

    @Override
    public void onRequestError(RequestError e) {
    }

    @Override
    public void onData(byte[] data) {
    }

    @Override
    public void onFinish() {
    }
}
