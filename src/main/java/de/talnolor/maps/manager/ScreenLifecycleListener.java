package de.talnolor.maps.manager;

import de.talnolor.maps.flyout.MapFlyout;
import de.talnolor.maps.item.LifecycleState;
import de.talnolor.maps.item.StateItem;
import de.talnolor.maps.location.LocationSelectionListener;
import de.talnolor.maps.screen.BasicMapScreen;

/**
 * Restores the flyout content when the screen resumes and remembers it when the screen pauses.
 */
class ScreenLifecycleListener implements LocationSelectionListener {

    final FlyoutController flyout;

    private MapFlyout lastFlyout;

    ScreenLifecycleListener(FlyoutController controller) {
        flyout = controller;
    }

    @Override
    public void onLocationSelected(StateItem item) {
        // On resume, content is re-attached only when the flyout is not expanded, or is expanded
        // with the same flyout as at pause. A screen is also needed for its child fragment
        // manager.
        if (item.getState() == LifecycleState.RESUME) {
            flyout.animating = true;
            flyout.updateWidth();

            BasicMapScreen screen = null;
            if (flyout.screenRef != null) {
                screen = flyout.screenRef.get();
            }

            // if the flyout content already exists, set it again
            if (flyout.currentFlyout != null && flyout.currentFlyout.getFragment() != null
                    && (flyout.getState() != FlyoutState.EXPANDED
                    || flyout.currentFlyout == lastFlyout) && screen != null) {
                flyout.flyoutView.setContentFragment(flyout.currentFlyout.getFragment(),
                        screen.getChildFragmentManager());

                // refresh the content if the flyout changed while paused
                if (flyout.currentFlyout != lastFlyout) {
                    flyout.flyoutView.refreshContent();
                }
            }

            // Cleared so a later resume without a pause compares against nothing stale.
            lastFlyout = null;
        } else if (item.getState() == LifecycleState.PAUSE) {
            // AutoRefreshTask posts refreshes only while animating is true, so pausing stops them.
            flyout.animating = false;
            // Remembered to detect a flyout change while paused.
            lastFlyout = flyout.currentFlyout;
        }

        // refresh the flyout content right away
        flyout.touchListener.refreshNow();
    }
}
