package de.talnolor.ui.planner.actions;

import de.talnolor.navigation.api.NavigationManager;

/**
 * After the user agreed to stop the running navigation, navigation along this connection starts.
 */
class StopNavigationCallback implements de.talnolor.navigation.StopNavigationCallback {
    final ConnectionDetailsFragment fragment;
    final NavigationManager navigation;
    final boolean useMap;

    StopNavigationCallback(ConnectionDetailsFragment fragment, NavigationManager navigation, boolean useMap) {
        this.fragment = fragment;
        this.navigation = navigation;
        this.useMap = useMap;
    }

    @Override
    public void onStop() {
        navigation.stop();
        fragment.startNavigation(navigation, useMap);
    }
}
