/*
 * Serves as the Google map's location source for the my-location marker, merging position updates
 * from the request manager with bearing sensor readings. The map calls activate to start both
 * feeds and deactivate to stop them. Each new position or bearing runs updateRotation, which
 * pushes a copy of the last position to the map.
 */
package de.talnolor.maps.component.google;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;

import de.talnolor.location.BearingListener;
import de.talnolor.location.BearingSensor;
import de.talnolor.positioning.LocationError;
import de.talnolor.positioning.LocationListener;
import de.talnolor.positioning.LocationResult;
import de.talnolor.positioning.RequestLoader;
import de.talnolor.positioning.RequestManager;
import de.talnolor.positioning.request.LocationRequest;

/**
 * This class registers for location updates and (sensor-based) orientation callbacks
 * and allows the Map to 'refresh' the my-location marker orientation.
 */
class MyLocationListener implements com.google.android.gms.maps.LocationSource, LocationListener, BearingListener {

    private com.google.android.gms.maps.LocationSource.OnLocationChangedListener locationTarget;
    private RequestLoader requestLoader;
    private LocationRequest locationRequest;
    private BearingSensor sensorListener;
    /**
     * Latest sensor bearing, applied only to positions whose own bearing is zero.
     */
    private float bearing;
    /**
     * Last position received; until one arrives, bearing changes push nothing.
     */
    private Location lastLocation;
    final GoogleMapMyLocationMarkerRotationHelper helper;
    private final Context context;

    public MyLocationListener(GoogleMapMyLocationMarkerRotationHelper helper, @NonNull Context context) {
        this.helper = helper;
        this.context = context.getApplicationContext();
    }

    @Override
    public void activate(com.google.android.gms.maps.LocationSource.OnLocationChangedListener target) {
        this.locationTarget = target;
        this.requestLoader = RequestManager.getInstance(context);
        this.locationRequest = new LocationRequest(this)
            .setTimeout((int) GoogleMapMyLocationMarkerRotationHelper.ROTATION_TIMEOUT_MS);
        this.requestLoader.start(locationRequest);
        this.sensorListener = new BearingSensor(this.context, this, GoogleMapMyLocationMarkerRotationHelper.ROTATION_INTERVAL_MS);
        // A failed sensor start destroys the helper, which removes this source from the map and
        // keeps it from being set again on resume.
        if (!this.sensorListener.start()) {
            helper.destroy();
        }
    }

    @Override
    public void deactivate() {
        if (this.sensorListener != null) {
            this.sensorListener.stop();
        }
        if (this.requestLoader != null) {
            this.requestLoader.cancel(locationRequest);
        }
        // With the target cleared, updateRotation pushes nothing after deactivation, even if a
        // sensor reading still arrives.
        this.requestLoader = null;
        this.locationRequest = null;
        this.locationTarget = null;
    }

    @Override
    public void onLocationFound(LocationResult result) {
        if (result == null || result.getLocation() == null) {
            return;
        }
        this.lastLocation = result.getLocation();
        updateRotation();
    }

    @Override
    public void onError(LocationError error) {
    }

    @Override
    public void onBearingChanged(float bearing, float pitch) {
        this.bearing = bearing;
        updateRotation();
    }

    private void updateRotation() {
        if (this.lastLocation == null) {
            return;
        }
        // Working on a copy leaves lastLocation's bearing at zero, so later sensor readings keep
        // replacing it; e.g. fix bearing 0 with sensor 90 sends 90, fix bearing 45 is sent
        // unchanged.
        Location l = new Location(lastLocation);
        if (lastLocation.getBearing() == 0) {
            l.setBearing(bearing);
        }
        if (locationTarget != null) {
            locationTarget.onLocationChanged(l);
        }
    }

    @Override
    public void onTimeout() {
    }

}
