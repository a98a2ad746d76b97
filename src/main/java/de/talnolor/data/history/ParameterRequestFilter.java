package de.talnolor.data.history;

import android.support.annotation.NonNull;

import de.talnolor.data.request.Request2;
import de.talnolor.data.request.stationboard.StationBoardRequest;

/**
 * Keeps only station board requests from the shared request history.
 */
final class ParameterRequestFilter implements Filter<Request2> {
    @Override
    public boolean isAccepted(@NonNull HistoryItem<Request2> entry) {
        return entry.getValue() instanceof StationBoardRequest;
    }
}
