package de.rendavia.mticket.model.checkout;

import de.rendavia.mticket.model.ticket.Ticket;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CustomerAccount {

    private static final String TAG = "c";

    private String customer_code;

    private String number;

    private HashMap<String, Ticket> tickets;

    public CustomerAccount() {
    }

    public final boolean hasTickets() {
        return tickets != null && tickets.size() > 0;
    }

    public final HashMap<String, Ticket> getTickets() {
        return tickets;
    }

    /**
     * HashMap order is unspecified, so this is any one ticket. On an empty map next() throws, so
     * check hasTickets first.
     */
    public final Ticket getFirstTicket() {
        if (tickets != null) {
            Iterator<Map.Entry<String, Ticket>> iterator = tickets.entrySet().iterator();
            return iterator.next().getValue();
        }
        return null;
    }
}
