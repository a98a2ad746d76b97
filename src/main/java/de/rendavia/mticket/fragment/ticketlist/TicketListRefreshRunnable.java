/*
 * Redraws the owner's rows on each tick and re-posts itself through scheduleRefresh; it stops once
 * onDestroyView has set the owner's adapter to null.
 */
package de.rendavia.mticket.fragment.ticketlist;

final class TicketListRefreshRunnable implements Runnable {
    final TicketMetaListFragment owner;

    TicketListRefreshRunnable(TicketMetaListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
            owner.scheduleRefresh();
        }
    }
}
