package de.talnolor.maps.info;

import de.talnolor.data.GeoLocation;

/**
 * Receives the location shown in a map flyout, to present further information about it.
 */
public interface MapInformationProvider {
    boolean isEnabled();

    boolean isActive();

    void setLocation(GeoLocation location);
}
