package de.talnolor.data.request.stationboard;

public class JobListener {
    private SwitchableJob arg0;
    private PagingRequest arg1;

    public JobListener(SwitchableJob arg0, PagingRequest arg1) {
        this.arg0 = arg0;
        this.arg1 = arg1;
    }
}
