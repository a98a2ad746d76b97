package de.talnolor.navigation;

import de.talnolor.data.Itinerary;

/**
 * Which connections can be navigated.
 */
public class NavigationHelper {

    private NavigationHelper() {
    }

    /** A connection without sections, or one already over, cannot be navigated. */
    public static boolean isNavigationUnsupported(Itinerary connection) {
        return connection.getSectionCount() == 0 || NavigationUtils.isFinished(connection);
    }
}
