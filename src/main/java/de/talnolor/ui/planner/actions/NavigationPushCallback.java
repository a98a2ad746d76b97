package de.talnolor.ui.planner.actions;

import de.talnolor.navigation.api.NavigationManager;

/**
 * Navigation with push alerts starts once the device is registered at the push server.
 */
class NavigationPushCallback implements Runnable {
    final ConnectionDetailsFragment fragment;
    final NavigationManager navigation;
    final boolean useMap;

    NavigationPushCallback(ConnectionDetailsFragment fragment, NavigationManager navigation, boolean useMap) {
        this.fragment = fragment;
        this.navigation = navigation;
        this.useMap = useMap;
    }

    @Override
    public void run() {
        fragment.postToMainThread(() -> fragment.startNavigation(navigation, useMap));
    }
}
