/*
 * Keeps connections in a list in the order they are added, tracks the first and last added, and
 * looks connections up by their token, which serves as their key. The request's error is kept in
 * requestOptions, and isComplete is true unless that error reports isError. The scroll flags are
 * set from outside with setScrollable. Sorting reorders the list in place with a
 * ConnectionComparator.
 */
package de.talnolor.data.result;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionComparator;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.LocationItem;
import de.talnolor.data.Message;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.ConnectionRequest;

/**
 * A connection set held in a list, with the request it answers, the request's error, scroll flags
 * and a sort mode.
 */
public class SimpleConnectionSet implements ConnectionSet {

    protected ConnectionRequest request;
    protected final List<Itinerary> connections = new ArrayList<>();
    /**
     * Created at construction and never replaced by this class, so getTimes returns the same
     * object each time.
     */
    protected CurrentTime currentTime = new CurrentTime();
    protected Itinerary first;
    protected Itinerary last;
    protected boolean scrollBackward;
    protected boolean scrollForward;
    protected boolean hasMore;
    protected RequestError requestOptions;
    protected TalnolorDataTypes.ConnectionSortMode sortMode;
    /**
     * Never assigned in this class, so getSettings returns null unless a subclass sets it.
     */
    @Nullable
    protected Message settings;

    public SimpleConnectionSet(ConnectionRequest request) {
        this(request, null);
    }

    public SimpleConnectionSet(ConnectionRequest request, RequestError error) {
        this.request = request;
        this.requestOptions = error;
    }

    /**
     * first is set only by the first add and last by every add; sorting does not update either, so
     * both keep the ends in insertion order.
     */
    public void add(Itinerary connection) {
        connections.add(connection);
        if (first == null) first = connection;
        last = connection;
    }

    /** Puts the refreshed connection in place of the one with its key; false when none has it. */
    public boolean replace(Itinerary connection) {
        // A connection whose token is null has no key, so the loop never runs and replace returns
        // false.
        String key = getKeyOf(connection);
        for (int i = 0; key != null && i < connections.size(); i++) {
            Itinerary old = connections.get(i);
            // Only the first connection with a matching token is replaced; first and last are
            // compared by identity and follow the replacement so they keep pointing into the list.
            if (key.equals(getKeyOf(old))) {
                connections.set(i, connection);
                if (first == old) first = connection;
                if (last == old) last = connection;
                return true;
            }
        }
        return false;
    }

    public void setError(RequestError error) {
        this.requestOptions = error;
    }

    /**
     * Nothing here derives the flags from the content; they stay false until a caller sets them.
     */
    public void setScrollable(boolean backward, boolean forward) {
        this.scrollBackward = backward;
        this.scrollForward = forward;
    }

    @Override
    public Itinerary getConnectionAt(int index) {
        return get(index);
    }

    @Override
    public Itinerary get(int index) {
        return connections.get(index);
    }

    @Override
    public int size() {
        return connections.size();
    }

    @Override
    public CurrentTime getTimes() {
        return currentTime;
    }

    /** The order of the given sort mode. */
    public Comparator<Itinerary> getComparator(TalnolorDataTypes.ConnectionSortMode mode) {
        @SuppressWarnings("unchecked")
        Comparator<Itinerary> comparator = new ConnectionComparator(mode, false);
        return comparator;
    }

    /**
     * Synchronized on the set; a null mode is stored, but the current order stays as it is.
     */
    public synchronized void setSortMode(TalnolorDataTypes.ConnectionSortMode sortMode) {
        this.sortMode = sortMode;
        // Collections.sort is stable, so connections that compare as equal keep their relative
        // order.
        if (sortMode != null) Collections.sort(connections, getComparator(sortMode));
    }

    @Override
    public void sortBy(TalnolorDataTypes.ConnectionSortMode sortMode) {
        setSortMode(sortMode);
    }

    /** Whether earlier connections can be loaded (the set's name for it; the scroll and the pager ask it). */
    @Override
    public boolean isSorted() {
        return canScrollBackward();
    }

    @Nullable
    @Override
    public String getKeyOf(@NonNull Itinerary connection) {
        return connection.getToken();
    }

    @Override
    public boolean containsKey(@Nullable String key) {
        // A null key matches nothing, not even a connection whose token is null.
        if (key == null) return false;
        for (Itinerary connection : connections) {
            if (key.equals(connection.getToken())) return true;
        }
        return false;
    }

    @Override
    public boolean containsConnection(@NonNull Itinerary connection) {
        return containsKey(getKeyOf(connection));
    }

    @Override
    public ConnectionRequest getRequest() {
        return request;
    }

    @Override
    public RequestError getRequestOptions() {
        return requestOptions;
    }

    @Override
    public Message getSettings() {
        return settings;
    }

    @Override
    public Itinerary getFirst() {
        return first;
    }

    @Override
    public Itinerary getLast() {
        return last;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public boolean isComplete() {
        // A set with no stored error counts as complete, as does one whose error reports isError
        // false.
        return requestOptions == null || !requestOptions.isError();
    }

    @Override
    public boolean canScrollBackward() {
        return scrollBackward;
    }

    @Override
    public boolean canScrollForward() {
        return scrollForward;
    }

    @Override
    public boolean removeItem(@NonNull Itinerary connection) {
        // Removal uses the list's equals, not the token key, and leaves first and last unchanged
        // even when they point to the removed connection.
        return connections.remove(connection);
    }

    /** The groups of a grouped set; a plain set has none. */
    public List<? extends LocationItem> getGroups() {
        // Returns an immutable empty list, so callers cannot add groups to it.
        return Collections.emptyList();
    }
}
