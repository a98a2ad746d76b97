package de.talnolor.maps.item;

import android.support.annotation.NonNull;

import de.talnolor.data.GeoLocation;

public class JourneyItem extends PointItem {

    private GeoLocation journey;

    public JourneyItem(@NonNull GeoLocation journey) {
        // The point is taken from the journey once, when the item is built.
        super(journey.getPosition());
        this.journey = journey;
    }

    /**
     * The {@link GeoLocation} represented by this map item
     *
     * @return A {@link GeoLocation}
     */
    public GeoLocation getJourney() {
        return journey;
    }
}
