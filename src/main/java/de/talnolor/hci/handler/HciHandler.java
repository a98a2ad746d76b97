package de.talnolor.hci.handler;

import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.hci.model.HCIRequest;

/**
 * Builds the trip search of a connection request (as the push subscriptions store it).
 */
public interface HciHandler {

    HCIRequest createRequest(ConnectionRequest request);
}
