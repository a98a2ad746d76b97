package de.rendavia.mticket.model.ticket;

/**
 * The ticket header for each phase of the validity: the default header and the ones that override
 * it while the ticket is valid, in its grace period, not yet valid or ended.
 */
public class TicketHeaderSet {

    private HeaderConfig default_header;
    private HeaderConfig valid_header;
    private HeaderConfig grace_header;
    private HeaderConfig future_header;
    private HeaderConfig ended_header;
    private HeaderConfig invalid_header;
    private HeaderConfig empty_header;
    private int grace_period;

    public final boolean isEmpty() {
        return default_header == null;
    }

    public final HeaderConfig getDefaultHeader() {
        return default_header;
    }

    public final void setDefaultHeader(HeaderConfig header) {
        this.default_header = header;
    }

    public final HeaderConfig getValidHeader() {
        return valid_header;
    }

    public final HeaderConfig getGraceHeader() {
        return grace_header;
    }

    public final HeaderConfig getFutureHeader() {
        return future_header != null ? future_header : invalid_header;
    }

    public final HeaderConfig getEndedHeader() {
        return ended_header != null ? ended_header : invalid_header;
    }

    public final void setInvalidHeader(HeaderConfig header) {
        this.invalid_header = header;
    }

    public final void setEmptyHeader(HeaderConfig header) {
        this.empty_header = header;
    }

    /**
     * Minutes before the validity begin in which the grace header is shown.
     */
    public final int getGracePeriod() {
        return grace_period;
    }
}
