/*
 * Fetches the stations near a position in the background, keeps those within 2000 m and gives each
 * a style by its products. On the UI thread an empty result opens a retry-or-quit dialog;
 * otherwise the items are added to the activity's station items and loadStations arranges them.
 * The position is kept in a field so that the retry button can reuse it.
 */
package de.talnolor.ar;

import android.location.Location;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.search.RequestParams;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.push.JourneyRequests;
import de.talnolor.utils.CurrentLocationProvider;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Loads the stations around a position and turns them into station items; then the items are
 * arranged. Without stations the user may retry or quit.
 */
class ArLocationTask extends AsyncTask<Location, Void, List<ArViewState>> {

    /** Distance in meters beyond which stations are not shown. */
    private static final int MAX_DISTANCE = 2000;

    final ARActivity activity;
    private Location location;

    ArLocationTask(ARActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<ArViewState> doInBackground(Location... locations) {
        // Only the first location is used; it is also kept for the retry dialog.
        location = locations[0];
        GeoLocation origin = new GeoLocation("current");
        // Coordinates go into the request as rounded micro-degrees, e.g. latitude 52.5200001
        // becomes 52520000.
        origin.setLatitude((int) Math.round(location.getLatitude() * 1e6));
        origin.setLongitude((int) Math.round(location.getLongitude() * 1e6));
        origin.setType(CurrentLocationProvider.TYPE_CURRENT_POSITION);
        origin.setCurrentPosition(true);
        RequestParams params = new RequestParams();
        params.setOrigin(origin);
        params.setFlags(2);
        Vector<GeoLocation> stations = JourneyRequests.loadJourneysBatch(activity, HttpClientFactory.create(activity),
                new RequestProgressListener() {
                }, params);

        List<ArViewState> items = new ArrayList<>();
        // A failed lookup returns no items, which onPostExecute treats like having no stations
        // nearby.
        if (stations == null) {
            return items;
        }
        for (GeoLocation station : stations) {
            if (isCancelled()) {
                break;
            }
            Location target = new Location("station");
            target.setLatitude(station.getLatitudeE6() / 1e6);
            target.setLongitude(station.getLongitudeE6() / 1e6);
            // The straight-line distance in meters from the position decides; a station 2500 m
            // away is skipped.
            if (location.distanceTo(target) > MAX_DISTANCE) {
                continue;
            }
            ArViewState item = new ArViewState();
            item.setConnection(station);
            item.setOverlay(styleFor(station.getProductMask()));
            items.add(item);
        }
        return items;
    }

    /**
     * The style of the first group that shares a product class with the station, else the
     * neutral one.
     */
    private ArItemStyle styleFor(int productMask) {
        // Index 0 is the fallback style and takes no part in matching, so the search starts at 1;
        // a station with mask 0b0100 skips a group of 0b0011 and takes one of 0b0110.
        for (int i = 1; i < activity.arItems.size(); i++) {
            if ((activity.arItems.get(i).getProductMask() & productMask) != 0) {
                return activity.arItems.get(i);
            }
        }
        return activity.arItems.get(0);
    }

    @Override
    protected void onPostExecute(List<ArViewState> items) {
        // A cancelled task changes nothing on screen.
        if (isCancelled()) {
            return;
        }
        if (items.isEmpty()) {
            new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.haf_ar_error_title))
                    .setMessage(activity.getString(R.string.haf_error_ar_stations))
                    .setPositiveButton(activity.getString(R.string.haf_retry), new ArLocationRetryListener(activity, location))
                    .setNegativeButton(activity.getString(R.string.haf_quit), new ArQuitListener(activity))
                    .create()
                    .show();
            return;
        }
        activity.stationItems.addAll(items);
        activity.loadStations();
    }
}
