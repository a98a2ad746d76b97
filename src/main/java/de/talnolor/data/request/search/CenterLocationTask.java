/*
 * Collects nearby locations through ProviderInfo for every parameter set of a SearchRequest. It
 * passes the combined list to the search's listeners through a ResultBroadcaster, followed by
 * completion.
 */
package de.talnolor.data.request.search;

import android.support.annotation.NonNull;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.offline.ProviderInfo;
import de.talnolor.data.request.AsyncRequest;

import java.util.List;
import java.util.Vector;

class CenterLocationTask extends AsyncRequest {
    final SearchRequest search;
    private ResultListener resultListener;

    CenterLocationTask(SearchRequest search) {
        this.search = search;
        resultListener = new ResultBroadcaster(search);
    }

    @Override
    protected void onResult(Object result) {
        //noinspection unchecked
        deliver((List<GeoLocation>) result);
    }

    @Override
    protected Object computeResult() {
        return computeResults();
    }

    protected List<GeoLocation> computeResults() {
        List<GeoLocation> locations = new Vector<>();
        for (RequestParams params : search.requests) {
            GeoLocation location = params.getOrigin();
            int locType;
            // The mode only picks the type passed to findNearbyOfType: 2 for DESTINATION, 7 for
            // VIA and 1 otherwise. Non-zero flags ignore it and call findNearby instead.
            switch (params.getMode()) {
                case DESTINATION:
                    locType = 2;
                    break;
                case VIA:
                    locType = 7;
                    break;
                default:
                    locType = 1;
            }

            // Walk-only parameters without an origin search around the centre of their from/to
            // box; any other parameter set without an origin adds nothing.
            if (location == null && params.isWalkOnly()) {
                location = boundingBoxCenter(params);
            }

            if (location != null) {
                locations.addAll((params
                        .getFlags() != 0) ? ProviderInfo.findNearby(location) : ProviderInfo.findNearbyOfType(location,
                        locType, true));
            }
        }

        return locations;
    }

    /**
     * from and to must both be set. Example: from (lat 50.0, lon 8.0) and to (lat 51.0, lon 9.0)
     * give longitude 8.5 and latitude 50.5, passed in that order after the name.
     */
    @NonNull
    private GeoLocation boundingBoxCenter(RequestParams params) {
        return new GeoLocation("centerofboundingbox", (params.getFrom().getLongitude()
                + params.getTo().getLongitude()) / 2, (params.getFrom().getLatitude() + params
                .getTo().getLatitude()) / 2);
    }

    protected void deliver(List<GeoLocation> locations) {
        resultListener.onResults(locations);
        resultListener.onComplete();
    }
}
