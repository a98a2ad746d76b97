package de.talnolor.data.history;

import android.support.annotation.NonNull;

import de.talnolor.data.request.Request2;
import de.talnolor.data.request.connection.ConnectionRequest;

/**
 * Keeps only connection requests, subclasses of ConnectionRequest included.
 */
final class ConnectionRequestFilter implements Filter<Request2> {
    @Override
    public boolean isAccepted(@NonNull HistoryItem<Request2> entry) {
        return entry.getValue() instanceof ConnectionRequest;
    }
}
