package de.talnolor.data.request.connection;

import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.ResultHolder;

/**
 * Holds the connection request being edited.
 */
public interface ConnectionRequestHolder extends ResultHolder<ConnectionRequest> {
    void setConnection(ConnectionRequest request);

    BaseRequest getBaseRequest();

    /** The held request, as an options screen edits it. */
    @Override
    default void setItem(ConnectionRequest result) {
        setConnection(result);
    }

    @Override
    default ConnectionRequest getItem() {
        BaseRequest base = getBaseRequest();
        return base instanceof ConnectionRequest ? (ConnectionRequest) base : null;
    }
}
