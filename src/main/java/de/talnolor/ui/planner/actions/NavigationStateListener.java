/*
 * Mirrors navigation changes onto the details fragment reached through the ResultRefresher. The
 * navigate button shows whether navigation is active for the event, and useNavigationMap takes the
 * same value even without quick actions.
 */
package de.talnolor.ui.planner.actions;

import de.talnolor.navigation.NavigationListener;
import de.talnolor.navigation.event.NavigationEvent;

class NavigationStateListener implements NavigationListener {
    final ResultRefresher owner;

    NavigationStateListener(ResultRefresher refresher) {
        owner = refresher;
    }

    @Override
    public void onNavigationChanged(NavigationEvent event) {
        boolean active = owner.owner.isNavigationActive(event);
        if (owner.owner.quickActions != null) {
            owner.owner.quickActions.setNavigateButtonState(active);
        }
        owner.owner.useNavigationMap = active;
    }
}
