package de.talnolor.navigation;

import de.talnolor.navigation.manager.NavigationManager;

/**
 * Gets the navigation manager once the navigation service is bound. An implementation overrides
 * either method; the service hands the manager to onNavigationManagerAvailable, which passes it
 * on to onNavigationChanged.
 */
public interface NavigationManagerCallback {
    default void onNavigationManagerAvailable(de.talnolor.navigation.api.NavigationManager manager) {
        onNavigationChanged(manager);
    }

    default void onNavigationChanged(NavigationManager manager) {
    }
}
