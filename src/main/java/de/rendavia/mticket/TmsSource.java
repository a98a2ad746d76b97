/*
 * Getters that describe a source by type code, identifier, name, region and an optional location.
 */
package de.rendavia.mticket;

import android.location.Location;

public interface TmsSource {
    int getTMSType();
    String getTMSIdentifier();
    String getTMSName();
    String getTMSRegion();
    Location getTMSGeoLocation();
}
