/*
 * Runs on the main thread to show either the permission message or the swipe-refresh list on the
 * nearby locations screen, with one visible and the other hidden.
 */
package de.talnolor.ui.details;

import de.talnolor.utils.ViewUtils;

class PermissionViewRunnable implements Runnable {

    final NearbyLocationsFragment fragment;
    final boolean refreshing;

    PermissionViewRunnable(NearbyLocationsFragment listener, boolean refreshing) {
        this.fragment = listener;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        ViewUtils.setVisible(fragment.permissionMessage, refreshing);
        ViewUtils.setVisible(fragment.swipeRefresh, !refreshing);
    }
}
