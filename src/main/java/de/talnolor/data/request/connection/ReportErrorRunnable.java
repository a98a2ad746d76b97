/*
 * Holds one error for a switchable service so the report can run later as a Runnable, on whatever
 * executes it.
 */
package de.talnolor.data.request.connection;

import java.util.ArrayList;
import java.util.List;

import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.RequestError;

/**
 * Tells the listeners of a switchable service of an error.
 */
class ReportErrorRunnable implements Runnable {

    private final SwitchableConnectionRequestService owner;
    private final RequestError error;

    ReportErrorRunnable(SwitchableConnectionRequestService owner, RequestError error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        List<RequestProgressListener> listeners;
        // The list is copied under the owner's monitor and onError is called outside it, so
        // listeners may change the list while they are being told.
        synchronized (owner) {
            listeners = new ArrayList<>(owner.listeners);
        }
        for (RequestProgressListener listener : listeners) {
            listener.onError(error);
        }
    }
}
