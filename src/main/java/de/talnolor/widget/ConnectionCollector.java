package de.talnolor.widget;

import de.talnolor.app.ServerException;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.request.connection.SearchType;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.data.request.connection.ConnectionRequestCallback;

/**
 * Collects the result of a widget's connection search, which runs on the caller's thread.
 */
class ConnectionCollector extends ConnectionRequestCallback {

    private final int widgetId;
    private ConnectionSet result;
    private RequestError error;
    private boolean successful;

    ConnectionCollector(int widgetId) {
        this.widgetId = widgetId;
    }

    @Override
    public void onConnectionsReceived(SearchType type, ConnectionSet connections) {
        result = connections;
        successful = true;
    }

    @Override
    public void onError(RequestError requestError) {
        error = requestError;
        successful = false;
    }

    @Override
    public void onServerError(ServerException e) {
        error = new RequestError(RequestErrorCode.CGI_FAIL, e.getMessage());
        successful = false;
    }

    boolean isSuccessful() {
        return successful;
    }

    ConnectionSet getResult() {
        return result;
    }

    RequestError getError() {
        return error;
    }
}
