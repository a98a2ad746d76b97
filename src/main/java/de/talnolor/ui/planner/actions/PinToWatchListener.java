package de.talnolor.ui.planner.actions;

import de.talnolor.wear.ConnectionChangeListener;

/**
 * A found or lost watch changes whether the pin-to-watch action shows.
 */
class PinToWatchListener implements ConnectionChangeListener {
    final ConnectionDetailsFragment fragment;

    PinToWatchListener(ConnectionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConnectionChanged() {
        fragment.postRefresh();
    }
}
