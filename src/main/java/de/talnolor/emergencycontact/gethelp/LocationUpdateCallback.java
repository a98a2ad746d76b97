/*
 * Ends the current location request on each outcome. It cancels the request by the view model's
 * requestId and posts the matching state into locationResult: an error, a timeout as an error with
 * no LocationError, or a success.
 */
package de.talnolor.emergencycontact.gethelp;

import de.talnolor.positioning.LocationCallback;
import de.talnolor.positioning.LocationError;
import de.talnolor.location.LocationRequestState;
import de.talnolor.positioning.LocationResult;

class LocationUpdateCallback implements LocationCallback {
    final GetHelpViewModel viewModel;

    LocationUpdateCallback(GetHelpViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(LocationError locationError) {
        viewModel.locationService.cancelRequest(viewModel.requestId);
        viewModel.locationResult.postValue(LocationRequestState.error(locationError));
    }

    @Override
    public void onTimeout() {
        viewModel.locationService.cancelRequest(viewModel.requestId);
        // A timeout carries no LocationError; LocationStateMapper turns it into a failed view
        // state, which shows the no-location text.
        viewModel.locationResult.postValue(LocationRequestState.error((LocationError) null));
    }

    @Override
    public void onLocation(LocationResult locationResult) {
        viewModel.locationService.cancelRequest(viewModel.requestId);
        viewModel.locationResult.postValue(LocationRequestState.success(locationResult));
    }
}
