package de.talnolor.positioning;

import android.location.Location;
import android.support.annotation.NonNull;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoPoint;

/**
 * A position of the device.
 */
public class LocationResult {
    private final Location location;

    public LocationResult(@NonNull Location location) {
        this.location = location;
    }

    @NonNull
    public Location getLocation() {
        return location;
    }

    public GeoPoint getGeoPoint() {
        return new GeoPoint(location.getLatitude(), location.getLongitude());
    }

    public GeoPoint getPosition() {
        return getGeoPoint();
    }

    public GeoPoint getPoint() {
        return getGeoPoint();
    }

    /**
     * @return the latitude in microdegrees
     */
    public int getLatitude() {
        return (int) Math.round(location.getLatitude() * 1E6);
    }

    /**
     * @return the longitude in microdegrees
     */
    public int getLongitude() {
        return (int) Math.round(location.getLongitude() * 1E6);
    }

    public float getAccuracy() {
        return location.getAccuracy();
    }

    public long getTime() {
        return location.getTime();
    }

    /** The minutes since the position was taken. */
    public int getAge() {
        return (int) ((System.currentTimeMillis() - location.getTime()) / 60000L);
    }

    /** The time the position was taken. */
    public CurrentTime getFix() {
        return new CurrentTime().setMillis(location.getTime());
    }
}
