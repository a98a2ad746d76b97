package de.talnolor.data.request.connection;

public class P2wConnectionTask {
    public Object client;
    private P2wConnectionRequestService arg0;

    public P2wConnectionTask(P2wConnectionRequestService arg0) {
        this.arg0 = arg0;
    }
}
