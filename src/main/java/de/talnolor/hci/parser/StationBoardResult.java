package de.talnolor.hci.parser;

import de.talnolor.data.Connection;
import de.talnolor.data.Departure;
import de.talnolor.data.Journey;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.hci.HciJourney;
import de.talnolor.data.hci.HciStopEntry;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.hci.model.HCIJourney;
import de.talnolor.hci.model.HCIServiceResult_StationBoard;
import de.talnolor.hci.model.HCIStationBoardType;

import java.util.ArrayList;
import java.util.List;

/**
 * The departures (or arrivals) of a StationBoard result: one entry for each journey at the
 * station, in the server's order.
 */
public class StationBoardResult implements Departure {

    private final StationBoardRequest request;
    private final boolean departure;
    private final List<HciStopEntry> entries = new ArrayList<>();
    private final List<Journey> journeys = new ArrayList<>();
    private final RequestError error;

    /**
     * @param board null when the result holds no board (then there are no entries)
     * @param error the error of the result, null when there is none
     */
    public StationBoardResult(HCIServiceResult_StationBoard board, StationBoardRequest request, RequestError error) {
        this.request = request;
        this.error = error;
        this.departure = board == null ? request == null || request.isDeparture() : board.getType() != HCIStationBoardType.ARR;
        if (board != null) {
            for (HCIJourney jny : board.getJnyL()) {
                entries.add(new HciStopEntry(jny, board.getCommon(), departure));
                journeys.add(new HciJourney(jny, board.getCommon()));
            }
        }
    }

    @Override
    public StationBoardRequest getRequest() {
        return request;
    }

    @Override
    public boolean isDeparture() {
        return departure;
    }

    @Override
    public int size() {
        return entries.size();
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public int getConnectionCount() {
        return entries.size();
    }

    @Override
    public Connection get(int value) {
        return entries.get(value);
    }

    @Override
    public Connection getConnection(int value) {
        return entries.get(value);
    }

    @Override
    public Connection getConnectionAt(int value) {
        return entries.get(value);
    }

    @Override
    public Journey getItem(int value) {
        return journeys.get(value);
    }

    @Override
    public Departure getConnection() {
        return this;
    }

    /**
     * The station the board is for. A request that names it without an id (a link gives its name
     * only) leaves it to the server: then it is the station where the entries stop.
     */
    @Override
    public GeoLocation getRoute() {
        GeoLocation asked = Departure.super.getRoute();
        if ((asked == null || asked.getId() == 0) && !entries.isEmpty() && entries.get(0).getStop() != null) {
            return entries.get(0).getStop().getLocation();
        }
        return asked;
    }

    @Override
    public RequestError getError() {
        return error;
    }
}
