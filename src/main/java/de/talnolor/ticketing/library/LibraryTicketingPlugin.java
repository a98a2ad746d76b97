package de.talnolor.ticketing.library;

import de.talnolor.ticketing.BytemarkTicketing;
import de.talnolor.ticketing.TicketingProviderType;

/**
 * Connector of the ticket library (TICKETING_SYSTEM 4). The library itself is not part of this
 * build, so the connector takes no ticket and opens nothing.
 */
public class LibraryTicketingPlugin extends BytemarkTicketing {

    @Override
    public TicketingProviderType getType() {
        return TicketingProviderType.BYTEMARK;
    }
}
