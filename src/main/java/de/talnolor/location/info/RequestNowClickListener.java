/*
 * Departure button handler. It starts a station board request for the selected station through
 * LocationRequests.
 */
package de.talnolor.location.info;

import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.location.request.LocationRequests;

class RequestNowClickListener implements View.OnClickListener {
    final LocationInfoFragment owner;

    RequestNowClickListener(LocationInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        GeoLocation station = owner.host.getSelectedLocation().getValue();
        // The flag defaults to true. In that case the request gets a null time. When it is false,
        // a new CurrentTime is passed.
        boolean nowMode = AppConfig.getInstance().getFlag("REQUEST_NOW_SETS_NOW_MODE", true);
        CurrentTime time = !nowMode ? new CurrentTime() : null;
        StationBoardRequest request = new StationBoardRequest(
                station,
                time,
                true);

        // The fragment is passed as the origin of the request along with its activity and
        // navigator.
        LocationRequests.start(owner.getActivity(), owner.getViewNavigator(), owner, request, true);
    }

}
