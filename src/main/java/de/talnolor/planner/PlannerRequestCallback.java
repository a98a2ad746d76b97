/*
 * Receives the outcome of the ConnectionLoader that PlannerController.search starts, and forwards
 * it to the caller's SearchResultCallback.
 */
package de.talnolor.planner;

import android.support.annotation.NonNull;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.ErrorCode;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.RequestCallback;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.utils.ErrorMessages;

class PlannerRequestCallback implements RequestCallback {

    final PlannerController planner;
    final SearchResultCallback callback;

    PlannerRequestCallback(PlannerController planner, SearchResultCallback callback) {
        this.planner = planner;
        this.callback = callback;
    }

    @Override
    public void onComplete(@NonNull BaseRequest request) {
        // Clearing the pending state first cancels the progress timer and marks the request view
        // model ready, before the caller reacts.
        planner.setSearchPending(false);
        callback.onRequestResolved((ConnectionRequest) request);
    }

    @Override
    public void onError(BaseRequest request, ErrorCode errorCode, GeoLocation location) {
        planner.setSearchPending(false);
        // The error code and location are turned into a readable message using the planner's
        // context.
        callback.onRequestFailed(ErrorMessages.getErrorCodeMessage(planner.context, errorCode, location));
    }
}
