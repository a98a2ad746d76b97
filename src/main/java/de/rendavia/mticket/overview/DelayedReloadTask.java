/*
 * Runnable that reloads the owning fragment's list; the fragment posts a fresh one after each
 * login or logout.
 */
package de.rendavia.mticket.overview;

/*default*/ final class DelayedReloadTask implements Runnable {
    final OverviewFragment owner;

    /*default*/ DelayedReloadTask(final OverviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.reloadList();
    }

}
