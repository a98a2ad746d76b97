/*
 * Each run refreshes the owner's data and reschedules itself fifteen minutes later on the owner's
 * list view; it stops once that view is gone.
 */
package de.rendavia.mticket.overview;

/*default*/ final class PeriodicRefreshTask implements Runnable {
    final OverviewFragment owner;

    /*default*/ PeriodicRefreshTask(final OverviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // abort if listview is already detached
        if (owner.listView != null) {
            owner.refreshData();
            // Dropping any pending copy first leaves exactly one queued instance.
            owner.listView.removeCallbacks(this);
            owner.listView.postDelayed(this, 900000L);
        }
    }
}
