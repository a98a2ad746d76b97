/*
 * Handles NavigationManager's background signal inside NavigationService; navigation messages are
 * ignored.
 */
package de.talnolor.navigation;

import android.support.annotation.Nullable;

import de.talnolor.app.AppConfig;
import de.talnolor.app.ScreenContext;
import de.talnolor.app.TrackingMode;
import de.talnolor.navigation.api.NavigationListener;

class ServiceNavigationListener implements NavigationListener {
        final NavigationService service;

        ServiceNavigationListener(NavigationService service) {
            this.service = service;
        }

        @Override
        public void onBackgroundNavigation() {
            if (AppConfig.getInstance().getTrackingMode() == TrackingMode.BACKGROUND) {
                // Only in BACKGROUND tracking mode is the manager attached without a screen; the
                // cast fixes the parameter type of the null argument.
                service.navigationManager.attach((ScreenContext) null);
            }
        }

        @Override
        public void onNavigationMessage(@Nullable String s) {
        }

    }
