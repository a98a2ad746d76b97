package de.talnolor.maps.screen;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.positioning.PositionListener;
import de.talnolor.positioning.LocationResult;
import de.talnolor.positioning.geocoding.GeocodeListener;
import de.talnolor.positioning.geocoding.ReverseGeocoder;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.GeoUtils;

import es.treenovum.desktop_app.ui.R;

/**
 * Takes a picked or located place and brings the map to it. When used as a PositionListener, set
 * receives a position fix, copies it into the location and starts an asynchronous reverse geocode.
 * When that geocode finds a match, onLocationFound replaces the location. Every path ends in
 * postUpdate, which runs applyLocation on the UI thread: it either shows the location or shows a
 * notification, and then navigates.
 */
class LocationCallback implements GeocodeListener, PositionListener {

    final BasicMapScreen screen;
    private GeoLocation location;

    public LocationCallback(BasicMapScreen screen, GeoLocation location) {
        this.screen = screen;
        this.location = location;
    }

    @Override
    public void set(@Nullable LocationResult result) {
        if (result != null) {
            GeoPoint nearest = new GeoPoint(result.getLatitude(), result.getLongitude());
            // The GeoLocation given to the constructor is changed in place, so the caller's object
            // gets the fixed coordinates too.
            location.setLongitude(result.getLongitude());
            location.setLatitude(result.getLatitude());
            // Passing this as the listener means a found match arrives in onLocationFound.
            new ReverseGeocoder(screen.getContext()).lookupAsync(nearest, 0, this);
        } else {
            postUpdate(null);
        }

    }

    public void postUpdate(final GeoPoint nearest) {
        screen.runOnUi(() -> applyLocation(nearest));
    }

    private void applyLocation(GeoPoint nearest) {
        // A point inside the map area is shown. Outside the area, a null point (no fix) and a
        // known point get different notifications.
        if (GeoUtils.isInMapArea(nearest, screen.mapConfig)) {
            if (screen.headerView != null) {
                // The header title is set to its own current value.
                screen.headerView.setTitle(screen.headerView.getTitle());
            }
            screen.showLocation(location, true);

        } else {
            if (nearest == null) {
                screen.showNotification(R.string.haf_gps_not_found);
            } else {
                screen.showNotification(R.string.haf_map_notification_position_outside);
            }
        }

        // Navigation happens on every path, even after a failure notification. It reshows the
        // current top screen only when keepTopScreen is set and such a screen exists; otherwise it
        // shows this map screen.
        if (screen.host.getScreenNavigation().getCurrentScreen(true) != null && AppInfo.keepTopScreen) {
            screen.host.getScreenNavigation().showScreen(screen.host.getScreenNavigation().getCurrentScreen(true), null, 9);
        } else {
            screen.host.getScreenNavigation().showScreen(screen, null, 9);
        }

    }

    @Override
    public void onLocationFound(@NonNull GeoLocation match) {
        // The geocoded match replaces the location that set() adjusted, so applyLocation shows the
        // match.
        location = match;
        postUpdate(match.getGeoPoint());
    }
}
