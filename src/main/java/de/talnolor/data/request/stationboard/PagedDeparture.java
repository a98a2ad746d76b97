/*
 * Joins two boards into one by concatenating their indexes: an index below the first board's count
 * is served by the first board, otherwise that count is subtracted and the second board answers.
 * Counts are sums of both boards. Request, direction, route, offline state and messages come from
 * the first board only, and the error from the second.
 */
package de.talnolor.data.request.stationboard;

import de.talnolor.data.Connection;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.Departure;
import de.talnolor.data.Journey;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.Section;
import de.talnolor.data.request.RequestError;

/**
 * A board and the later entries loaded after it, as one board: the entries of the first, then
 * those of the next.
 */
class PagedDeparture implements Departure {

    private final Departure first;
    private final Departure next;

    PagedDeparture(Departure first, Departure next) {
        this.first = first;
        this.next = next;
    }

    @Override
    public StationBoardRequest getRequest() {
        return first.getRequest();
    }

    @Override
    public boolean isDeparture() {
        return first.isDeparture();
    }

    @Override
    public int size() {
        return first.size() + next.size();
    }

    @Override
    public int getCount() {
        return first.getCount() + next.getCount();
    }

    @Override
    public int getEntryCount() {
        return first.getEntryCount() + next.getEntryCount();
    }

    @Override
    public int getConnectionCount() {
        return first.getConnectionCount() + next.getConnectionCount();
    }

    @Override
    public Connection get(int value) {
        // Example: with first.size() 10, get(3) reads first.get(3) and get(12) reads next.get(2).
        return value < first.size() ? first.get(value) : next.get(value - first.size());
    }

    @Override
    public Connection getConnection(int value) {
        // Connection indexes are split by getConnectionCount, not by size, so this index space can
        // differ from the one get uses.
        return value < first.getConnectionCount() ? first.getConnection(value) : next.getConnection(value - first.getConnectionCount());
    }

    @Override
    public Connection getConnectionAt(int value) {
        return value < first.getConnectionCount() ? first.getConnectionAt(value) : next.getConnectionAt(value - first.getConnectionCount());
    }

    @Override
    public Journey getItem(int value) {
        // Items are split by getCount; with first.getCount() 5, index 7 gives next.getItem(2).
        return value < first.getCount() ? first.getItem(value) : next.getItem(value - first.getCount());
    }

    @Override
    public Departure getConnection() {
        return this;
    }

    @Override
    public RequestError getError() {
        // Only the second board's error is reported; an error on the first board is not visible
        // through this object.
        return next.getError();
    }

    @Override
    public GeoLocation getRoute() {
        return first.getRoute();
    }

    @Override
    public boolean isOfflineData() {
        return first.isOfflineData();
    }

    @Override
    public CurrentTime getOfflineDate() {
        return first.getOfflineDate();
    }

    @Override
    public int getMessageCount() {
        // Messages come only from the first board, so message indexes are not offset the way entry
        // indexes are.
        return first.getMessageCount();
    }

    @Override
    public Section getMessage(int index) {
        return first.getMessage(index);
    }
}
