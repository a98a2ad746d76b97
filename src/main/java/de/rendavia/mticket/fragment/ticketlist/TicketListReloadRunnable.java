/*
 * When run, reloads the owner's tickets through buildFooterText, which lets that work be posted
 * onto the UI thread.
 */
package de.rendavia.mticket.fragment.ticketlist;

final class TicketListReloadRunnable implements Runnable {
    final TicketMetaListFragment owner;

    TicketListReloadRunnable(TicketMetaListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.buildFooterText();
    }
}
