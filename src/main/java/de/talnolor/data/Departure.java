package de.talnolor.data;

import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.stationboard.StationBoardRequest;

public interface Departure extends LocationItem {
    StationBoardRequest getRequest();

    boolean isDeparture();

    int size();

    int getCount();

    int getEntryCount();

    int getConnectionCount();

    Connection get(int value);

    Connection getConnection(int value);

    Connection getConnectionAt(int value);

    Journey getItem(int value);

    Departure getConnection();

    RequestError getError();

    default boolean isArrival() {
        return !isDeparture();
    }

    /** The station the board is for. */
    default GeoLocation getRoute() {
        return getRequest() != null ? getRequest().getLocation() : null;
    }

    /** Whether the board comes from the offline data on the device rather than the server. */
    default boolean isOfflineData() {
        return false;
    }

    /** The date of the offline data the board comes from; null if unknown or online. */
    default CurrentTime getOfflineDate() {
        return null;
    }
}
