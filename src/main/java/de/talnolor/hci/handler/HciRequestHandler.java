package de.talnolor.hci.handler;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.RevitalisationItem;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.hci.handler.converter.ConnectionSetConverter;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.parser.HciResponseParser;

import java.util.List;

/**
 * Builds the connection searches (first search, scrolling, first and last of the day) and the line
 * information request, and reads their results.
 */
public interface HciRequestHandler {

    /** A trip search for the request; the vias, when given, replace the request's own. */
    HCIRequest createSearchRequest(ConnectionRequest request, List<GeoLocation> vias, String scrollContext);

    /** Earlier or later connections: the scroll context comes from the last result. */
    HCIRequest createScrollRequest(ConnectionRequest request, String scrollContext);

    /** The first (departure search) or last (arrival search) connections of the request's day. */
    HCIRequest createFirstLastRequest(ConnectionRequest request);

    /** The messages about a line on the date. */
    HCIRequest createRequest(String lineId, CurrentTime date, boolean details);

    /** The locations of the result that the server changed (to update stored locations). */
    List<RevitalisationItem> parseResult(HCIResult result);

    ConnectionSetConverter getConverter();

    HciResponseParser getParser();
}
