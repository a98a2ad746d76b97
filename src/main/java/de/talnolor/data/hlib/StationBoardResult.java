package de.talnolor.data.hlib;

import de.talnolor.data.request.stationboard.StationBoardRequest;

public class StationBoardResult {
    private StationBoardRequest arg0;
    private int arg1;
    private int count;

    public StationBoardResult(StationBoardRequest arg0, int arg1) {
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    public int getCount() {
        return count;
    }
}
