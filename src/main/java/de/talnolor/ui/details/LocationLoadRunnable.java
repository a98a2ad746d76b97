/*
 * Loads locations around the fragment's current position on a background thread started by
 * loadNearbyLocations. It builds request parameters with that position as both origin and
 * destination, runs a blocking batch request that reports progress to the given callback, and
 * hands non-null results to the main thread through ShowResultsRunnable, which reads them from the
 * results field.
 */
package de.talnolor.ui.details;

import java.util.Vector;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.search.RequestParams;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.push.JourneyRequests;

class LocationLoadRunnable implements Runnable {

    final NearbyLocationsFragment fragment;
    final RequestProgressListener callback;
    Vector<GeoLocation> results;

    LocationLoadRunnable(NearbyLocationsFragment fragment, RequestProgressListener callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void run() {
        // fragment.location must be set; NearbyPositionListener sets it before starting this
        // runnable.
        fragment.setLoading(true);
        RequestParams params = new RequestParams();
        params.setOrigin(fragment.location);
        params.setFlags(2);
        params.setDestination(fragment.location.getGeoPoint());
        params.setMinTransferTime(-1);
        params.setDirect(false);
        results = JourneyRequests.loadJourneysBatch(fragment.getContext(), HttpClientFactory.create(fragment.getContext()), callback, params);
        // A null result posts nothing, so the list keeps its previous content.
        if (results != null) {
            fragment.postToMainThread(new ShowResultsRunnable(this));
        }
        fragment.setLoading(false);
    }

}
