package de.talnolor.home.view;

import de.talnolor.data.request.connection.ConnectionRequest;

/**
 * A home module that shows a connection request passed to the home screen.
 */
public interface ConnectionRequestListener {
    void requestConnection(ConnectionRequest connectionRequest, boolean fromFragment, boolean pushed);
}
