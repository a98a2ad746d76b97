/*
 * Wraps the details fragment's startNavigation with the event and flag captured at construction,
 * so the start can be handed on as a Runnable and run later.
 */
package de.talnolor.ui.planner.actions;

import de.talnolor.navigation.event.NavigationEvent;

class NavigationRunnable implements Runnable {
    final ConnectionDetailsFragment owner;
    final NavigationEvent event;
    final boolean flag;

    NavigationRunnable(ConnectionDetailsFragment detailsFragment, NavigationEvent event, boolean flag) {
        owner = detailsFragment;
        this.event = event;
        this.flag = flag;
    }

    @Override
    public void run() {
        owner.startNavigation(event, flag);
    }
}
