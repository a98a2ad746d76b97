/*
 * Filter that admits a history entry only when its value is a StationBoardRequest, which forms the
 * station board view.
 */
package de.talnolor.data.history;

import android.support.annotation.NonNull;

import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.stationboard.StationBoardRequest;

final class ParameterRequestFilter implements Filter<BaseRequest> {
    @Override
    public boolean isAccepted(@NonNull HistoryItem<BaseRequest> entry) {
        return entry.getValue() instanceof StationBoardRequest;
    }
}
