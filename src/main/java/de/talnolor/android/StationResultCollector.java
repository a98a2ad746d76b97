/*
 * Result listener for UniversalLinkParser.findStation that appends every delivered location to the
 * caller's list. All other events are ignored, including errors. A failed lookup therefore leaves
 * the list empty, and findStation returns null.
 */
package de.talnolor.android;

import de.talnolor.app.ServerException;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.search.ResultListener;

import java.util.List;

class StationResultCollector implements ResultListener {

    final UniversalLinkParser parser;
    final List<GeoLocation> stations;

    StationResultCollector(UniversalLinkParser parser, List<GeoLocation> stations) {
        this.parser = parser;
        this.stations = stations;
    }

    @Override
    public void onResults(List<GeoLocation> list) {
        // If results arrive in several batches they are all appended in order; findStation only
        // reads the first entry.
        stations.addAll(list);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onData(byte[] bytes) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onServerError(ServerException e) {

    }

    @Override
    public void onError(RequestError requestError) {

    }
}
