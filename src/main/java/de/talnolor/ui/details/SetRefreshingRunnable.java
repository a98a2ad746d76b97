/*
 * Sets the swipe layout's refreshing indicator to the controller's loading flag as it stands when
 * the post runs.
 */
package de.talnolor.ui.details;

class SetRefreshingRunnable implements Runnable {

    final RefreshRunnable parent;

    SetRefreshingRunnable(RefreshRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.controller.swipeRefresh.setRefreshing(parent.controller.loading);
    }
}
