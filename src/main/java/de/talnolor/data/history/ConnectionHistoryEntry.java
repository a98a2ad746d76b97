/*
 * History entry for an itinerary that also records its request, time options, a flag bit set and a
 * pinned state. Pinned is fixed at construction from whether the itinerary's delay against the
 * current time already exceeds the expiry window. That window comes from the
 * CONNECTION_EXPIRATION_TIME setting, which defaults to 120 minutes.
 */
package de.talnolor.data.history;

import android.support.annotation.Nullable;

import de.talnolor.app.MainConfig;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.request.connection.ConnectionRequest;

class ConnectionHistoryEntry extends HistoryEntry<Itinerary> implements FlaggedEntry {

    /**
     * Read once when the class loads; -1 or below switches expiry off.
     */
    private static final int expirationMinutes = MainConfig.getSettings().getInt("CONNECTION_EXPIRATION_TIME", 120);

    private ConnectionRequest request;
    private CurrentTime options;
    private int flags;
    private boolean pinned;

    ConnectionHistoryEntry(String key, Itinerary c) {
        super(key, c);
        setPinned(isExpired(new CurrentTime()));
    }

    @Override
    public ConnectionRequest getRequest() {
        return request;
    }

    @Nullable
    @Override
    public CurrentTime getOptions() {
        return options;
    }

    ConnectionHistoryEntry setOptions(@Nullable CurrentTime options) {
        this.options = options;
        return this;
    }

    @Override
    public boolean isPinned() {
        return pinned;
    }

    @Override
    public boolean hasFlag(int filter) {
        // True only when every bit of filter is set; a filter of 0 always matches.
        return (this.flags & filter) == filter;
    }

    @Override
    public int getFlags() {
        return flags;
    }

    ConnectionHistoryEntry setPinned(boolean pinned) {
        this.pinned = pinned;
        return this;
    }

    ConnectionHistoryEntry setRequest(ConnectionRequest request) {
        this.request = request;
        return this;
    }

    ConnectionHistoryEntry addFlag(int flag) {
        this.flags |= flag;
        return this;
    }

    ConnectionHistoryEntry removeFlag(int flag) {
        this.flags &= ~flag;
        return this;
    }

    private boolean isExpired(CurrentTime current) {
        if(expirationMinutes <= -1) {
            return false;
        }
        int delay = ConnectionUtils.getDelay(getValue(), current);
        // The test is strictly greater, so a delay of exactly the window does not count as
        // expired.
        return delay > expirationMinutes;
    }

    long getExpiryTime() {
        // The 60L and 1000L keep the multiplication in long; with the default 120 minutes, the
        // window adds 7,200,000 ms to the departure time.
        return ConnectionUtils.getDepartureTime(getValue()).getTime() + expirationMinutes * 60L * 1000L;
    }
}
