package de.talnolor.data.request.connection;

import de.talnolor.data.request.Request2;
import de.talnolor.data.request.ResultHolder;

/**
 * Holds the connection request being edited.
 */
public interface ConnectionRequestHolder extends ResultHolder<ConnectionRequest> {
    void setConnection(ConnectionRequest request);

    Request2 getBaseRequest();

    /** The held request, as an options screen edits it. */
    @Override
    default void setItem(ConnectionRequest result) {
        setConnection(result);
    }

    @Override
    default ConnectionRequest getItem() {
        Request2 base = getBaseRequest();
        return base instanceof ConnectionRequest ? (ConnectionRequest) base : null;
    }
}
