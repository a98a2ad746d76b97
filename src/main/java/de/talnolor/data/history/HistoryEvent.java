package de.talnolor.data.history;

import de.talnolor.data.Itinerary;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.request.connection.ConnectionRequest;

/**
 * The use of a connection: the connection, the request it answered and when it was used.
 */
public class HistoryEvent {

    private final Itinerary connection;
    private final ConnectionRequest request;
    private final CurrentTime time;

    public HistoryEvent(Itinerary connection, ConnectionRequest request, CurrentTime time) {
        this.connection = connection;
        this.request = request;
        this.time = time;
    }

    public Itinerary getConnection() {
        return connection;
    }

    public ConnectionRequest getRequest() {
        return request;
    }

    public CurrentTime getTime() {
        return time;
    }
}
