/*
 * Reports a failed refresh-all: run opens a REFRESH_ALL ConnectionTask for the forwarding listener
 * and passes it the given error right after onStart.
 */
package de.talnolor.data.request.connection;

import de.talnolor.data.request.ForwardingListener;
import de.talnolor.data.request.RequestError;

class RefreshAllRunnable implements Runnable {
    final ForwardingListener service;
    final RequestError response;

    RefreshAllRunnable(ForwardingListener service,
                       RequestError response) {
        this.service = service;
        this.response = response;
    }

    @Override
    public void run() {
        ConnectionTask task = new ConnectionTask(service,
                SearchType.REFRESH_ALL);
        task.onStart();
        task.onError(response);
    }
}
