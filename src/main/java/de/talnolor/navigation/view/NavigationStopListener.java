/*
 * Stop callback used by the banner's stop-button click listener. It logs a navigation-stopped
 * tracking event and then stops the banner's navigation if a manager has been bound.
 */
package de.talnolor.navigation.view;

import de.talnolor.navigation.StopNavigationCallback;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

class NavigationStopListener implements StopNavigationCallback {
    final StopNavigationClickListener stopButtonOwner;

    NavigationStopListener(StopNavigationClickListener stopButtonOwner) {
        this.stopButtonOwner = stopButtonOwner;
    }

    @Override
    public void onStop() {
        TrackingManager.trackEvent("navigation-stopped", new TrackingProperty[0]);
        // There is nothing to stop before bindNavigation has run.
        if (stopButtonOwner.banner.navigator != null) {
            stopButtonOwner.banner.navigator.stopNavigation(true);
        }
    }
}
