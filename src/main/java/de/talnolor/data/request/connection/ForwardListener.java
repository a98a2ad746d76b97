package de.talnolor.data.request.connection;

public class ForwardListener {
    private SwitchableConnectionRequestService arg0;
    private ConnectionRequester arg1;

    public ForwardListener(SwitchableConnectionRequestService arg0, ConnectionRequester arg1) {
        this.arg0 = arg0;
        this.arg1 = arg1;
    }
}
