/*
 * Wraps an app place as a library location and reads each value from the place on demand; every
 * getter returns 0 or null when no place is held. The getters map the place fields in their own
 * order: the type comes from the place id, the identifier from its name and the name from its
 * type.
 */
package de.talnolor.ticketing.rentero;

import android.location.Location;

import de.rendavia.mticket.TmsSource;
import de.talnolor.data.Place;

public class StationLocation implements TmsSource {
    private Place station;
    public StationLocation(Place place) {
        station = place;
    }

    @Override
    public int getTMSType() {
        return station != null ? station.getId() : 0;
    }

    @Override
    public String getTMSIdentifier() {
        return station != null ? station.getName(): null;
    }

    @Override
    public String getTMSName() {
        return station != null ? station.getType() : null;
    }

    @Override
    public String getTMSRegion() {
        return station != null ? station.getShortName() : null;
    }

    @Override
    public Location getTMSGeoLocation() {
        return station != null ? station.getLocation() : null;
    }
}
