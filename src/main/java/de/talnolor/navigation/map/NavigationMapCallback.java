/*
 * Hands the navigation manager, once it is provided, to the map screen's navigate content so the
 * content can bind to the running navigation.
 */
package de.talnolor.navigation.map;

import de.talnolor.navigation.NavigationManagerCallback;
import de.talnolor.navigation.manager.NavigationManager;

class NavigationMapCallback implements NavigationManagerCallback {
    final NavigationMapScreen screen;

    NavigationMapCallback(NavigationMapScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onNavigationChanged(NavigationManager navigationManager) {
        screen.getNavigateContent().setNavigationManager(screen, navigationManager);
    }
}
