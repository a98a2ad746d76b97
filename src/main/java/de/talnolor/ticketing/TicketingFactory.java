/*
 * Creates a RenteroTicket handler only when ticket info is present and its type is EOS; any other
 * input, including null, yields null, which callers must expect.
 */
package de.talnolor.ticketing;

import android.content.Context;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Marker;
import de.talnolor.data.TicketInfo;
import de.talnolor.ticketing.rentero.RenteroTicket;

public class TicketingFactory {

    public static Marker createTicketingHandler(Context context, TicketInfo ticketing) {
        if (ticketing != null && ticketing.getTicketType() == TalnolorDataTypes.TicketingLibraryType.EOS) {
            return new RenteroTicket(context, ticketing);
        } else {
            return null;
        }
    }

}
