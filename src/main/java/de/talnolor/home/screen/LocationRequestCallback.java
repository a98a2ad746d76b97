/*
 * Handles the result of the user-triggered station-board lookup. A failure shows a short toast. A
 * success opens the station table screen in place of the current top screen.
 */
package de.talnolor.home.screen;

import android.support.annotation.NonNull;
import android.widget.Toast;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.ErrorCode;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.RequestCallback;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.location.StationTableScreen;
import de.talnolor.location.StationTableScreenFactory;
import de.talnolor.utils.ErrorMessages;

class LocationRequestCallback implements RequestCallback {

    final NearbyDeparturesFragment fragment;

    LocationRequestCallback(NearbyDeparturesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestFailed(BaseRequest request, ErrorCode errorCode, GeoLocation loc) {
        // Cancellations are silent, so only real errors reach the user.
        if (errorCode != ErrorCode.CANCELED) {
            Toast.makeText(fragment.app.getContext(), ErrorMessages.getMessage(fragment.app.getContext(), errorCode, null), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestComplete(@NonNull BaseRequest request) {
        // The current top screen becomes the parent of the new table and is then replaced by it.
        // The cast requires that this callback only receives StationBoardRequest results.
        StationTableScreen screen = StationTableScreenFactory.createScreenForRequest(
                fragment.app.getContext(),
                fragment.app.getScreenStack().peekScreen(true),
                null,
                (StationBoardRequest) request
        );
        fragment.app.getScreenStack().replaceScreen(screen, fragment.app.getScreenStack().peekScreen(true), 7);
    }
}
