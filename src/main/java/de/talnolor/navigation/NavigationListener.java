package de.talnolor.navigation;

import de.talnolor.navigation.event.NavigationEvent;

/**
 * Told when the navigation changes.
 */
public interface NavigationListener {
    void onNavigationChanged(NavigationEvent event);
}
