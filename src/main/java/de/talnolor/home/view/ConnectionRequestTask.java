/*
 * Runs on the UI thread and builds a connection request screen. It takes its title from the home
 * data fragment and is registered as that fragment's child. The screen is stored on the view as
 * requestFragment before the view is asked to add it.
 */
package de.talnolor.home.view;

import de.talnolor.ui.planner.actions.ConnectionRequestScreen;

class ConnectionRequestTask implements Runnable {
    final ConnectionRequestRunnable parent;

    ConnectionRequestTask(ConnectionRequestRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ConnectionRequestScreen screen = new ConnectionRequestScreen(parent.view.app);
        screen.setTitleOwner(parent.view.homeData);
        parent.view.homeData.addChildFragment(screen);
        parent.view.requestFragment = screen;
        parent.view.addFragment();
    }
}
