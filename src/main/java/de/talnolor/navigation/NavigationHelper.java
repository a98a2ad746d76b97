package de.talnolor.navigation;

import de.talnolor.data.Connection3;

/**
 * Which connections can be navigated.
 */
public class NavigationHelper {

    private NavigationHelper() {
    }

    /** A connection without sections, or one already over, cannot be navigated. */
    public static boolean isNavigationUnsupported(Connection3 connection) {
        return connection.getSectionCount() == 0 || NavigationUtils.isFinished(connection);
    }
}
