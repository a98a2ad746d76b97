/*
 * Exposes a station board's request, departure flag and time as getter and setter pairs; the
 * request is read as a BaseRequest but set as a StationBoardRequest.
 */
package de.talnolor.data.request.stationboard;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.request.BaseRequest;

public interface StationBoardRequestProvider {
    BaseRequest getRequest();

    void setRequest(StationBoardRequest newRequest);

    void setDeparture(boolean stopRequest);

    boolean isDeparture();

    void setTime(CurrentTime newTime);

    CurrentTime getTime();
}
