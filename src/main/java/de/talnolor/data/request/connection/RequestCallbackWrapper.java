/*
 * Progress listener used while endpoints are reconstructed for a search. Cancel, server-error and
 * error events are passed on to the search's listener. Completion and received-data events are
 * swallowed, so the search's listener hears of completion only from the search itself.
 */
package de.talnolor.data.request.connection;

import de.talnolor.app.ServerException;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.RequestError;

class RequestCallbackWrapper implements RequestProgressListener {
    final ConnectionSearchRequest owner;
    final RequestProgressListener delegate;

    RequestCallbackWrapper(ConnectionSearchRequest owner, RequestProgressListener delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onDataReceived(byte[] bytes) {
    }

    @Override
    public void onCancel() {
        delegate.onCancel();
    }

    @Override
    public void onServerError(ServerException e) {
        delegate.onServerError(e);
    }

    @Override
    public void onError(RequestError error) {
        delegate.onError(error);
    }
}
