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
}
