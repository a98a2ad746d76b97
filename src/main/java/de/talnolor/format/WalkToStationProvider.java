/*
 * Gives the walk-to-station text, plus after-station and additional duration texts for an
 * itinerary section.
 */
package de.talnolor.format;

import de.talnolor.data.ItinerarySection;

public interface WalkToStationProvider {
    CharSequence getWalkToStationText();

    CharSequence getAfterStationText(ItinerarySection alterRoute);

    CharSequence getAdditionalDurationText(ItinerarySection alterRoute);
}
