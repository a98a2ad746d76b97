package de.talnolor.ticketing.storage;

import de.talnolor.ticketing.web.Ticket;
import de.talnolor.ticketing.web.TicketStore;

/**
 * The tickets the app keeps itself (bought in the web shop).
 */
public final class TicketStorage {

    private TicketStorage() {
    }

    /**
     * Deletes every stored ticket.
     */
    public static void reset() {
        final TicketStore store = TicketStore.getInstance();
        for (Ticket ticket : store.getTickets()) {
            store.removeTicket(ticket.getId());
        }
    }
}
