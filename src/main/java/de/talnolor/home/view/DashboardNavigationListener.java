/*
 * Passes navigation callbacks on to the dashboard module, so that each navigation end, event or
 * progress change reaches the view as one onModuleUpdated call.
 */
package de.talnolor.home.view;

import android.support.annotation.Nullable;

import de.talnolor.navigation.manager.NavigationEndReason;
import de.talnolor.navigation.manager.NavigationEvent;
import de.talnolor.navigation.manager.NavigationListener;
import de.talnolor.navigation.manager.NavigationStateListener;

/**
 * Any navigation end, progress or navigation event refreshes the dashboard module.
 */
class DashboardNavigationListener implements NavigationStateListener, NavigationListener {
    /**
     * Receives every callback; the listener holds no other state.
     */
    final HomeModuleDashboardView view;

    DashboardNavigationListener(HomeModuleDashboardView view) {
        this.view = view;
    }

    @Override
    public void onNavigationEnded(NavigationEndReason reason, @Nullable String message) {
        view.onModuleUpdated();
    }

    @Override
    public boolean onNavigationEvent(NavigationEvent event) {
        view.onModuleUpdated();
        // Returns true for every event.
        return true;
    }

    @Override
    public void onProgressChanged(int newLeg, int remainsMeter) {
        // The leg index and remaining metres are not read; only the refresh is triggered.
        view.onModuleUpdated();
    }
}
