package de.talnolor.navigation;

import android.content.Context;

import de.talnolor.data.Itinerary;

/**
 * The instruction text of the navigation banner.
 */
public class NavigationTextUtils {

    private NavigationTextUtils() {
    }

    /**
     * Where the current section goes and when; the distance, when known, in meters first.
     */
    public static String getInstructionText(Context context, Itinerary connection, int leg, int remainsMeter) {
        String text = NavigationUtils.formatProgress(context, connection, leg, 0);
        return remainsMeter > 0 ? remainsMeter + " m \u2013 " + text : text;
    }
}
