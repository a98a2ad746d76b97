package de.talnolor.data.request.connection;

import de.talnolor.data.request.Request2;

/**
 * Holds the connection request being edited.
 */
public interface ConnectionRequestHolder {
    void setConnection(ConnectionRequest request);

    Request2 getBaseRequest();
}
