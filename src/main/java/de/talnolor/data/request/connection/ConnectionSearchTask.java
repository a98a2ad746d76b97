package de.talnolor.data.request.connection;

public class ConnectionSearchTask {
    private ConnectionRequestService arg0;
    private boolean arg1;

    public ConnectionSearchTask(ConnectionRequestService arg0, boolean arg1) {
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    public ConnectionSearchTask(P2wConnectionRequestService arg0, boolean arg1) {
        this.arg0 = arg0;
        this.arg1 = arg1;
    }
}
