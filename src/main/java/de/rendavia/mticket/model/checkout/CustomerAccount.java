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

    /** An order is complete once the shop gave it a number (tickets may follow after payment). */
    public final boolean isComplete() {
        return number != null && number.length() > 0;
    }

    /** The order number under which the purchase's tickets are issued. */
    public final String getPurchaseIdentifier() {
        return number;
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
