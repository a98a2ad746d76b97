/*
 * Starts navigation on the details fragment once the navigation callback reports ready, passing on
 * the event and flag given at construction. Nothing happens before onReady.
 */
package de.talnolor.ui.planner.actions;

import de.talnolor.navigation.NavigationCallback;
import de.talnolor.navigation.event.NavigationEvent;

class NavigationStartCallback implements NavigationCallback {
    final ConnectionDetailsFragment owner;
    final NavigationEvent event;
    final boolean flag;

    NavigationStartCallback(ConnectionDetailsFragment detailsFragment, NavigationEvent event, boolean flag) {
        owner = detailsFragment;
        this.event = event;
        this.flag = flag;
    }

    @Override
    public void onReady() {
        owner.startNavigation(event, flag);
    }
}
