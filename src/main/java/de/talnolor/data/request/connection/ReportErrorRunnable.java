package de.talnolor.data.request.connection;

import de.talnolor.data.request.RequestError;

public class ReportErrorRunnable {
    private SwitchableConnectionRequestService arg0;
    private RequestError arg1;

    public ReportErrorRunnable(SwitchableConnectionRequestService arg0, RequestError arg1) {
        this.arg0 = arg0;
        this.arg1 = arg1;
    }
}
