package de.talnolor.home.view;

import de.talnolor.navigation.NavigationManagerCallback;
import de.talnolor.navigation.manager.NavigationManager;

/**
 * Hands the navigation manager to the dashboard module, which then follows the navigation.
 */
class DashboardAttachCallback implements NavigationManagerCallback {
    final HomeModuleDashboardView view;

    DashboardAttachCallback(HomeModuleDashboardView view) {
        this.view = view;
    }

    @Override
    public void onNavigationChanged(NavigationManager navigationManager) {
        view.navigationManager = navigationManager;
        view.registerListeners();
        view.onModuleUpdated();
    }
}
