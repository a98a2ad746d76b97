package de.talnolor.data.request.connection;

import android.content.Context;

public class ConnectionRequestBuilder {
    private boolean arg0;
    private boolean arg1;
    private ConnectionRequest request;
    private Context startToCurrentPosition;

    public ConnectionRequestBuilder(boolean arg0, boolean arg1) {
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    public ConnectionRequest build() {
        return null;
    }

    public void setRequest(ConnectionRequest p0) {
        this.request = p0;
    }

    public void setStartToCurrentPosition(Context p0) {
        this.startToCurrentPosition = p0;
    }

    public ConnectionRequest getRequest() {
        return request;
    }

    public void store(ConnectionRequest p0) {
    }
}
