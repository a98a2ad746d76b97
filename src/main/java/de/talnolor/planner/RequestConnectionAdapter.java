/*
 * Exposes a ConnectionRequestBuilder as a ConnectionRequestHolder, so setting a connection
 * replaces the builder's request.
 */
package de.talnolor.planner;

import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestBuilder;
import de.talnolor.data.request.connection.ConnectionRequestHolder;

public class RequestConnectionAdapter implements ConnectionRequestHolder {

    private final ConnectionRequestBuilder request;

    public RequestConnectionAdapter(ConnectionRequestBuilder request) {
        this.request = request;
    }

    public ConnectionRequest getRequest() {
        // Read from the builder on every call, so it reflects the most recent setConnection.
        return request.getRequest();
    }

    @Override
    public void setConnection(ConnectionRequest connectionRequest) {
        request.setRequest(connectionRequest);
    }

    @Override
    public BaseRequest getBaseRequest() {
        return getRequest();
    }
}
