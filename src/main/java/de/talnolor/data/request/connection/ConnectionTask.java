package de.talnolor.data.request.connection;

import de.talnolor.data.request.ForwardingListener;
import de.talnolor.data.request.RequestError;

public class ConnectionTask {
    private ConnectionRequestService arg0;
    private SearchType arg1;

    public ConnectionTask(ConnectionRequestService arg0) {
        this.arg0 = arg0;
    }

    public ConnectionTask(ForwardingListener arg0, SearchType arg1) {
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    public ConnectionTask(P2wConnectionRequestService arg0) {
        this.arg0 = arg0;
    }

    public void onStart() {
    }

    public void onError(RequestError p0) {
    }

    public void onCancel() {
    }

    public void onComplete() {
    }
}
