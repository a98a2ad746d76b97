/*
 * Reloads the owner's list; the fragment reposts its single instance each minute while the adapter
 * has tickets.
 */
package de.rendavia.mticket.overview;

/*default*/ final class ReloadTask implements Runnable {
    final OverviewFragment owner;

    /*default*/ ReloadTask(final OverviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.reloadList();
    }
}
