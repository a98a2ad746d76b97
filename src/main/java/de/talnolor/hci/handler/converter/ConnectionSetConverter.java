package de.talnolor.hci.handler.converter;

import de.talnolor.data.ConnectionSet;
import de.talnolor.data.hci.ConversionConnectionSet;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.hci.model.HCIResult;

/**
 * Turns a trip search result into the connection set of the request.
 */
public class ConnectionSetConverter {

    public ConnectionSet convert(HCIResult result, ConnectionRequest request) {
        return new ConversionConnectionSet(result, request);
    }
}
