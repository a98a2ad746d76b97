/*
 * Hides the planner's no-connection hint by setting it to GONE; the run does nothing while the
 * hint view is null.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

/**
 * Runnable that hides the no-connection hint view
 */
class HideNoConnectionRunnable implements Runnable {
    final ConnectionOverviewScreen planner;

    HideNoConnectionRunnable(ConnectionOverviewScreen planner) {
        this.planner = planner;
    }

    @Override
    public void run() {
        if (planner.hintView != null) {
            planner.hintView.setVisibility(View.GONE);
        }
    }
}
