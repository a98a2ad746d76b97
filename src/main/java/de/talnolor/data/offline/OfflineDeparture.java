package de.talnolor.data.offline;

import de.talnolor.data.request.stationboard.StationBoardRequest;

public class OfflineDeparture {
    private StationBoardRequest arg0;
    private RepositoryData arg1;

    public OfflineDeparture(StationBoardRequest arg0, RepositoryData arg1) {
        this.arg0 = arg0;
        this.arg1 = arg1;
    }
}
