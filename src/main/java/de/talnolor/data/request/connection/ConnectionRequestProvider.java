package de.talnolor.data.request.connection;

import de.talnolor.data.request.Request2;

public interface ConnectionRequestProvider {
    Request2 getRequest();

    void setConnection(ConnectionRequest connection);
}
