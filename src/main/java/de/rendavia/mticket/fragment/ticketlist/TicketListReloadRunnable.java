package de.rendavia.mticket.fragment.ticketlist;

/**
 * Reloads the owner's tickets from the database. Posted on the UI thread after logout.
 */
final class TicketListReloadRunnable implements Runnable {
    final TicketListFragment2 owner;

    TicketListReloadRunnable(TicketListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.buildFooterText();
    }
}
