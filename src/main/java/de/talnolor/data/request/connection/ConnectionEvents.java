package de.talnolor.data.request.connection;

import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.request.RequestProgressListener;

/**
 * Tells one listener of a connection search service of an event, in the form the listener takes:
 * connection callbacks and connection listeners hear the action and result, plain request
 * listeners hear start and finish. A connection listener hears the start as onConnectionsFound
 * (loading on) and the end as onFirstConnection (loading off).
 */
public final class ConnectionEvents {

    private ConnectionEvents() {
    }

    public static void started(RequestProgressListener listener, SearchType type) {
        if (listener instanceof ConnectionRequestCallback) {
            ((ConnectionRequestCallback) listener).onStart(type);
        } else {
            if (listener instanceof ConnectionListener) {
                ((ConnectionListener) listener).onConnectionsFound(type);
            }
            listener.onStart();
        }
    }

    public static void updated(RequestProgressListener listener, SearchType type, ConnectionSet result) {
        if (listener instanceof ConnectionRequestCallback) {
            ((ConnectionRequestCallback) listener).onActionUpdated(type, result);
        } else if (listener instanceof ConnectionListener) {
            ((ConnectionListener) listener).onConnectionsFoundWithCalendar(type, result);
        }
    }

    public static void finished(RequestProgressListener listener, SearchType type) {
        if (listener instanceof ConnectionRequestCallback) {
            ((ConnectionRequestCallback) listener).onActionFinished(type);
        } else {
            if (listener instanceof ConnectionListener) {
                ((ConnectionListener) listener).onFirstConnection(type);
            }
            listener.onFinish();
        }
    }

    public static void connectionUpdated(RequestProgressListener listener, Itinerary connection, ConnectionSet result) {
        if (listener instanceof ConnectionRequestCallback) {
            ((ConnectionRequestCallback) listener).onConnectionUpdated(connection, result);
        } else if (listener instanceof ConnectionListener) {
            ((ConnectionListener) listener).refreshConnection(connection, result);
        }
    }
}
