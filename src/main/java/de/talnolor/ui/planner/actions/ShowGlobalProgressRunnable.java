/*
 * Shows the global progress indicator only while the planner is loading a group request and the
 * config flag, which defaults to true, allows it.
 */
package de.talnolor.ui.planner.actions;

import de.talnolor.app.AppConfig;
import de.talnolor.utils.ViewUtils;

/**
 * Runnable that shows the global loading progress indicator
 */
class ShowGlobalProgressRunnable implements Runnable {
    final ConnectionOverviewScreen planner;

    ShowGlobalProgressRunnable(ConnectionOverviewScreen planner) {
        this.planner = planner;
    }

    @Override
    public void run() {
        // Without a content view it only marks the update as pending and leaves the indicator
        // untouched.
        if (planner.contentView == null) {
            planner.pendingUpdate = true;
            return;
        }
        ViewUtils.setVisible(planner.loadingProgress,
                planner.loading && planner.groupRequest != null
                        && AppConfig.getInstance().getBoolean("CONNECTION_GROUPS_SHOW_GLOBAL_PROGRESS", true));
    }
}
