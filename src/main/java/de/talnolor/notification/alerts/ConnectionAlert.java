package de.talnolor.notification.alerts;

import android.content.Context;
import android.support.annotation.Nullable;

import de.talnolor.data.Itinerary;
import de.talnolor.data.request.connection.ConnectionRequest;

/**
 * An alert about a connection: the device reminds of its departure and changes.
 */
public class ConnectionAlert {

    private final Itinerary connection;
    private final ConnectionRequest request;
    private final AlertType type;
    private boolean departure, changes, arrival;

    private ConnectionAlert(Itinerary connection, ConnectionRequest request, AlertType type) {
        this.connection = connection;
        this.request = request;
        this.type = type;
    }

    /** The alert of the navigation's active connection. */
    public static ConnectionAlert create(Context context, Itinerary connection, @Nullable ConnectionRequest request) {
        return new ConnectionAlert(connection, request, AlertType.ACTIVE_CONNECTION_ALERT);
    }

    public Itinerary getConnection() {
        return connection;
    }

    public AlertType getType() {
        return type;
    }

    /** Whether to alert before the departure, before each change and before the arrival. */
    public void setOptions(boolean departure, boolean changes, boolean arrival) {
        this.departure = departure;
        this.changes = changes;
        this.arrival = arrival;
    }
}
