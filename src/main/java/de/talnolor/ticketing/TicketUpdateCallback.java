package de.talnolor.ticketing;

/**
 * Passed to TicketingProvider.requestTicketUpdate to receive status changes.
 */
public interface TicketUpdateCallback {
    /**
     * Informs about a changed ticket status.
     * @param id The ID of the ticket used in the connector
     * @param status The status string as supported by each connector
     */
    void onTicketChanged(String id, String status);
}
