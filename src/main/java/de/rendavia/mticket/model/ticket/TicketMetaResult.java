package de.rendavia.mticket.model.ticket;

import java.util.HashMap;
import java.util.Map;

/**
 * Answer of the shop to a ticket transfer: the tickets by purchase id and a message.
 */
public class TicketMetaResult {

    private boolean success;
    private String message;
    private int count;
    private HashMap<String, Ticket> tickets = new HashMap<>();

    public final boolean isSuccess() {
        return success;
    }

    public final boolean hasMessage() {
        return message != null && message.length() > 0;
    }

    public final String getMessage() {
        return message;
    }

    public final int getCount() {
        return count;
    }

    public final Map<String, Ticket> getTickets() {
        return tickets != null ? tickets : new HashMap<String, Ticket>();
    }
}
