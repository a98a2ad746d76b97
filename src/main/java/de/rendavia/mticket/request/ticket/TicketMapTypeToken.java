/*
 * Captures the generic type HashMap of String to HashMap of String to Ticket so Gson can parse
 * TicketListRequest's nested ticket map, keeping the creating request in owner.
 */
package de.rendavia.mticket.request.ticket;

import de.rendavia.gson.reflect.TypeToken;
import de.rendavia.mticket.model.ticket.Ticket;

import java.util.HashMap;

final class TicketMapTypeToken extends TypeToken<HashMap<String, HashMap<String, Ticket>>> {

    final TicketListRequest owner;

    TicketMapTypeToken(TicketListRequest owner) {
        super();
        this.owner = owner;
    }
}
