package de.talnolor.maps.item;

import android.support.annotation.NonNull;

import de.talnolor.data.Location2;

public class JourneyItem extends PointItem {

    private Location2 journey;

    public JourneyItem(@NonNull Location2 journey) {
        // The point is taken from the journey once, when the item is built.
        super(journey.getPosition());
        this.journey = journey;
    }

    /**
     * The {@link Location2} represented by this map item
     *
     * @return A {@link Location2}
     */
    public Location2 getJourney() {
        return journey;
    }
}
