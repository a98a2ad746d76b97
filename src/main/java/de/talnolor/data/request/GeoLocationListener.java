/*
 * Receives geolocation status updates through one callback method.
 */
package de.talnolor.data.request;

public interface GeoLocationListener {
    void onGeoLocationStatus(GeoLocationStatus geoLocationStatus);
}
