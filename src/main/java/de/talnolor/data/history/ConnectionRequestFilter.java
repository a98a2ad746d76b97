/*
 * Filter that admits a history entry only when its value is a ConnectionRequest, so other request
 * kinds stay out of the view.
 */
package de.talnolor.data.history;

import android.support.annotation.NonNull;

import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.connection.ConnectionRequest;

final class ConnectionRequestFilter implements Filter<BaseRequest> {
    @Override
    public boolean isAccepted(@NonNull HistoryItem<BaseRequest> entry) {
        return entry.getValue() instanceof ConnectionRequest;
    }
}
