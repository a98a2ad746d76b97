package de.talnolor.widget;

import de.talnolor.app.ServerException;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.request.connection.SearchType;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.data.request.connection.ConnectionRequestCallback;

/**
 * Collects the result of a widget's connection search. The search answers on its own thread; each
 * isSuccessful call waits for the answer of the request started before it.
 */
class ConnectionCollector extends ConnectionRequestCallback {

    private final int widgetId;
    private ConnectionSet result;
    private RequestError error;
    private boolean successful;
    /** Answers (finished, failed or cancelled requests) received and read. */
    private int answers;
    private int answersRead;

    ConnectionCollector(int widgetId) {
        this.widgetId = widgetId;
    }

    @Override
    public synchronized void onConnectionsReceived(SearchType type, ConnectionSet connections) {
        result = connections;
        successful = true;
    }

    @Override
    public synchronized void onActionFinished(SearchType type) {
        answered();
    }

    @Override
    public synchronized void onError(RequestError requestError) {
        error = requestError;
        successful = false;
        answered();
    }

    @Override
    public synchronized void onServerError(ServerException e) {
        error = new RequestError(RequestErrorCode.CGI_FAIL, e.getMessage());
        successful = false;
        answered();
    }

    @Override
    public synchronized void onCancel() {
        answered();
    }

    private void answered() {
        answers++;
        notifyAll();
    }

    /** Waits (at most 30 s) for the answer of the last request, then tells whether it succeeded. */
    synchronized boolean isSuccessful() {
        long end = System.currentTimeMillis() + 30000;
        while (answers <= answersRead && System.currentTimeMillis() < end) {
            try {
                wait(Math.max(1, end - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        if (answers > answersRead) {
            answersRead = answers;
        } else {
            successful = false;
        }
        return successful;
    }

    ConnectionSet getResult() {
        return result;
    }

    RequestError getError() {
        return error;
    }
}
