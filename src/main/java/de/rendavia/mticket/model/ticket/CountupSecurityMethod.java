package de.rendavia.mticket.model.ticket;

/**
 * Security method that counts up from the validity begin; with a fixed duration it counts the
 * template's timed duration instead.
 */
public class CountupSecurityMethod extends TimedTicketData {

    private boolean fixed_duration;

    public final boolean isFixedDuration() {
        return fixed_duration;
    }
}
