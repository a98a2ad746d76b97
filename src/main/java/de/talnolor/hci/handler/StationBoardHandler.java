package de.talnolor.hci.handler;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;

/**
 * Builds the departure and arrival board requests and reads their results.
 */
public interface StationBoardHandler {

    HCIRequest createRequest(StationBoardRequest query, CurrentTime time);

    /** The query as the server understood it (its station as the server names it). */
    StationBoardRequest parseRequest(HCIResult result);

    NearbyHandler.Parser getResultParser();
}
