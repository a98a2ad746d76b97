/*
 * Shows or hides the details loading state. With pull-to-refresh off or no map available, the
 * progress view's visibility follows the flag. Otherwise the refresh layout's spinner does, and
 * nothing changes if that layout is null. This is the same test ResultRefresher uses to enable the
 * layout.
 */
package de.talnolor.ui.planner.actions;

import de.talnolor.app.AppConfig;
import de.talnolor.utils.ViewUtils;

class RefreshRunnable implements Runnable {
    final ConnectionDetailsFragment owner;
    final boolean refreshing;

    RefreshRunnable(ConnectionDetailsFragment detailsFragment, boolean state) {
        owner = detailsFragment;
        refreshing = state;
    }

    @Override
    public void run() {
        if (!AppConfig.getInstance().isPullToRefreshEnabled() || !owner.isMapAvailable()) {
            ViewUtils.setVisible(owner.loadProgress, refreshing);
        } else if (owner.refreshLayout != null) {
            owner.refreshLayout.setRefreshing(refreshing);
        }
    }
}
