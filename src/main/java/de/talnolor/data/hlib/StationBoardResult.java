/*
 * Holds the journeys of a station board together with the count the kernel reported when the board
 * was created. All size and lookup methods read the entries list, not the kernel count. The two
 * can therefore differ, for example a kernel count of 5 with 0 entries until entries are added. An
 * error can be attached later and stays null until it is set.
 */
package de.talnolor.data.hlib;

import java.util.ArrayList;
import java.util.List;

import de.talnolor.data.Connection;
import de.talnolor.data.Departure;
import de.talnolor.data.Journey;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.stationboard.StationBoardRequest;

/**
 * The journeys of an offline station board. The kernel hands back how many journeys it found; the
 * entries are those added to the result.
 */
public class StationBoardResult implements Departure {

    private final StationBoardRequest request;
    /**
     * The number of journeys the kernel reported; size and count methods do not use it.
     */
    private final int kernelCount;
    /**
     * Protected and growing only through code that adds to it, this list is what every count and
     * index method reads.
     */
    protected final List<Connection> entries = new ArrayList<>();
    private RequestError error;

    public StationBoardResult(StationBoardRequest request, int kernelCount) {
        this.request = request;
        this.kernelCount = kernelCount;
    }

    public int getKernelCount() {
        return kernelCount;
    }

    public void setError(RequestError error) {
        this.error = error;
    }

    /** The board comes from the offline kernel. */
    @Override
    public boolean isOfflineData() {
        return true;
    }

    @Override
    public StationBoardRequest getRequest() {
        return request;
    }

    @Override
    public boolean isDeparture() {
        // A board without a request counts as a departure board.
        return request == null || request.isDeparture();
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
    public Connection get(int index) {
        // Uses the list's bounds, so an index outside 0 to size minus 1 throws
        // IndexOutOfBoundsException.
        return entries.get(index);
    }

    @Override
    public Connection getConnection(int index) {
        return entries.get(index);
    }

    @Override
    public Connection getConnectionAt(int index) {
        return entries.get(index);
    }

    @Override
    public Journey getItem(int index) {
        // Returns the journey of the connection at that index.
        return entries.get(index).getJourney();
    }

    @Override
    public Departure getConnection() {
        // Returns the board itself, since it is its own departure result.
        return this;
    }

    @Override
    public RequestError getError() {
        return error;
    }
}
