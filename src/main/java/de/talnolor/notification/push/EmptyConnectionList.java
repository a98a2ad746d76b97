/*
 * Acts as a ConnectionSet that wraps one itinerary and its request while answering lookups as if
 * the set were empty: counts, membership checks and sortedness are zero or false, and most getters
 * return null.
 */
package de.talnolor.notification.push;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Message;
import de.talnolor.data.Section;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.ConnectionRequest;

public class EmptyConnectionList implements ConnectionSet {

    private final Itinerary connection;

    private final ConnectionRequest request;

    public EmptyConnectionList(Itinerary connection, ConnectionRequest request) {
        this.connection = connection;
        this.request = request;
    }

    @Override
    public Itinerary getConnectionAt(int i) {
        // The index is ignored, so any i, even a negative one or one past size, yields the wrapped
        // itinerary.
        return connection;
    }

    @Override
    public ConnectionRequest getRequest() {
        return request;
    }

    public int count() {
        // Reports 0 items, while size reports 1.
        return 0;
    }

    /**
     * Does nothing, and isSorted keeps returning false afterwards.
     */
    @Override
    public void sortBy(TalnolorDataTypes.ConnectionSortMode connectionSortMode) {

    }

    @Override
    public boolean containsConnection(@NonNull Itinerary connection) {
        // False even for the wrapped itinerary itself.
        return false;
    }

    @Override
    public boolean containsKey(@Nullable String s) {
        return false;
    }

    @Override
    public int size() {
        return 1;
    }

    @Nullable
    @Override
    public String getKeyOf(@NonNull Itinerary connection) {
        return null;
    }

    @Override
    public boolean isSorted() {
        return false;
    }

    @Override
    public boolean isComplete() {
        return false;
    }

    @Override
    public Itinerary getFirst() {
        // Null even though getConnectionAt returns an itinerary.
        return null;
    }

    @Override
    public Itinerary getLast() {
        return null;
    }

    public Section getSection(int i) {
        return null;
    }

    @Override
    public RequestError getRequestOptions() {
        return null;
    }

    @Override
    public CurrentTime getTimes() {
        return null;
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public Message getSettings() {
        return null;
    }
}
