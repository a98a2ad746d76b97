package de.talnolor.home.view;

import android.support.annotation.Nullable;

import de.talnolor.navigation.listener.NavigationOption;
import de.talnolor.navigation.listener.ScreenChangeListener;
import de.talnolor.navigation.listener.StackChangeListener;
import de.talnolor.navigation.listener.StackMode;

/**
 * Any stack change, screen change or navigation option refreshes the dashboard module.
 */
class DashboardNavigationListener implements StackChangeListener, ScreenChangeListener {
    final HomeModuleDashboardView view;

    DashboardNavigationListener(HomeModuleDashboardView view) {
        this.view = view;
    }

    @Override
    public void onStackChanged(StackMode stackMode, @Nullable String basedOnStack) {
        view.onModuleUpdated();
    }

    @Override
    public boolean onNavigationOption(NavigationOption opt) {
        view.onModuleUpdated();
        // Returns true for every option.
        return true;
    }

    @Override
    public void onScreenChanged(int affectedScreen, int flags) {
        view.onModuleUpdated();
    }
}
