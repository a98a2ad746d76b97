package de.talnolor.notification.alerts;

import android.content.Context;
import android.support.annotation.Nullable;

import de.talnolor.data.Connection3;
import de.talnolor.data.request.connection.ConnectionRequest;

/**
 * An alert about a connection: the device reminds of its departure and changes.
 */
public class ConnectionAlert {

    private final Connection3 connection;
    private final ConnectionRequest request;
    private final AlertType type;

    private ConnectionAlert(Connection3 connection, ConnectionRequest request, AlertType type) {
        this.connection = connection;
        this.request = request;
        this.type = type;
    }

    /** The alert of the navigation's active connection. */
    public static ConnectionAlert create(Context context, Connection3 connection, @Nullable ConnectionRequest request) {
        return new ConnectionAlert(connection, request, AlertType.ACTIVE_CONNECTION_ALERT);
    }

    public Connection3 getConnection() {
        return connection;
    }

    public AlertType getType() {
        return type;
    }
}
