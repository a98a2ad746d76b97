/*
 * Loads nearby departures for the view's current location with a blocking batch request, so it
 * must run off the UI thread. It first puts the view into its loading state, presets the no-match
 * message and clears the pending items. The request's callback may then replace that message on
 * failure. Non-empty results are stored in pendingItems, and onLoadFinished is called in every
 * case.
 */
package de.talnolor.home.view;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.search.RequestParams;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.push.JourneyRequests;

import es.treenovum.desktop_app.ui.R;

import java.util.Vector;

class NearbyDeparturesLoader implements Runnable {
    final HomeModuleNearbyDeparturesView view;
    private final RequestProgressListener callback;
    private Vector<GeoLocation> results;

    NearbyDeparturesLoader(HomeModuleNearbyDeparturesView view, RequestProgressListener callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.view.updateState(true, false, false, "");
        // Preset so that an empty result without an error keeps the no-match text; failure
        // callbacks on the passed listener may overwrite it.
        this.view.savedState = this.view.app.getContext().getResources().getString(R.string.haf_home_module_nearby_departures_no_result_matching_filter);
        this.view.pendingItems.clearLocations();

        RequestParams locationAndEvaSearchParams = new RequestParams();
        // Without a known location, no origin is set on the request parameters.
        if (view.location != null) {
            int lat = view.location.getLatitude();
            int lon = view.location.getLongitude();
            GeoLocation nearbyLocation = new GeoLocation("current");
            nearbyLocation.setLongitude(lon);
            nearbyLocation.setLatitude(lat);
            nearbyLocation.setType(98);
            nearbyLocation.setCurrentPosition(true);
            locationAndEvaSearchParams.setOrigin(nearbyLocation);
        }
        locationAndEvaSearchParams.setFlags(2);
        locationAndEvaSearchParams.setMaxTransferTime(2);
        this.results = JourneyRequests.loadJourneysBatch(view.app.getContext(), HttpClientFactory.create(view.getContext()), callback, locationAndEvaSearchParams);

        // Null or empty results leave pendingItems empty from the clear above.
        if (this.results != null && this.results.size() > 0) {
            this.view.pendingItems.setData(this.results, this.view.location);
        }
        // Called whether or not results arrived.
        this.view.onLoadFinished();
    }
}
