/*
 * Creates navigation views for a connection; all four factory methods return a
 * DefaultNavigationView, and the alternate and fallback variants get it by delegating to
 * createDefaultNavigation.
 */
package de.talnolor.navigation;

import android.content.Context;

import de.talnolor.data.Itinerary;
import de.talnolor.navigation.api.NavigationView;
import de.talnolor.navigation.view.DefaultNavigationView;

/**
 * Provides a NavigationView for a connection
 */
public class NavigationViewFactory {

    /**
     * Builds the view directly instead of through createDefaultNavigation, with the same result.
     */
    public static NavigationView createNavigation(Context context, Itinerary connection) {
        return new DefaultNavigationView(context,connection);
    }

    public static NavigationView createDefaultNavigation(Context context, Itinerary connection) {
        return new DefaultNavigationView(context,connection);
    }

    public static NavigationView createAlternateNavigation(Context context, Itinerary connection) {
        return createDefaultNavigation(context,connection);
    }

    public static NavigationView createFallbackNavigation(Context context, Itinerary connection) {
        return createDefaultNavigation(context,connection);
    }
}
