package de.talnolor.data.request.connection;

import de.talnolor.data.request.Request2;

public interface ConnectionRequestHolder {
    void setConnection(ConnectionRequest connectionRequest);

    Request2 getBaseRequest();

    void setConnection(ConnectionRequest request);
}
