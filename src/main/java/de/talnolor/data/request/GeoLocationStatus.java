/*
 * Lists geolocation statuses; LAST_LOCATION is the only constant.
 */
package de.talnolor.data.request;

public enum GeoLocationStatus {
    LAST_LOCATION;
}
