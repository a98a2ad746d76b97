/*
 * Gives the walk-to text and an itinerary section's additional duration text.
 */
package de.talnolor.format;

import de.talnolor.data.ItinerarySection;

public interface WalkInfoProvider {
    CharSequence getWalkToText();

    CharSequence getAdditionalDurationText(ItinerarySection alterRoute);
}
