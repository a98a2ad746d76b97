/*
 * A station board result that also carries the stored RepositoryData it was built with, returned
 * unchanged by getData.
 */
package de.talnolor.data.offline;

import de.talnolor.data.hlib.StationBoardResult;
import de.talnolor.data.request.stationboard.StationBoardRequest;

/**
 * A station board from stored park-and-walk data.
 */
public class OfflineDeparture extends StationBoardResult {

    private final RepositoryData data;

    public OfflineDeparture(StationBoardRequest request, RepositoryData data) {
        super(request, 0);
        this.data = data;
    }

    public RepositoryData getData() {
        return data;
    }
}
