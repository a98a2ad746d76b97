package de.talnolor.ui.planner.actions;

import de.talnolor.navigation.NavigationManagerCallback;
import de.talnolor.navigation.api.NavigationManager;

/**
 * Once the navigation service is bound, the navigate quick action uses its manager and follows its
 * state until the details screen stops.
 */
class NavigationCallback implements NavigationManagerCallback {
    final ConnectionDetailsFragment fragment;

    NavigationCallback(ConnectionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNavigationManagerAvailable(NavigationManager manager) {
        if (fragment.quickActions == null) {
            return;
        }
        fragment.quickActions.setNavigateListener(new NavigateClickListener(fragment, manager));
        if (fragment.navigationListener != null) {
            fragment.navigationListener.unregister();
        }
        fragment.navigationListener = new DetailsNavigationListener(fragment);
        fragment.navigationListener.setNavigation(manager);
    }
}
