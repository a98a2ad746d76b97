package de.talnolor.ticketing.favorites;

/**
 * Reads an answer of the ticket server into the variables of the dialog.
 */
public interface ResponseHandler {

    void handle(byte[] data) throws Exception;

    /**
     * @return true when the answer goes on with the ticket process (its ticket screen is shown),
     * false for a plain message
     */
    boolean isTicketProcess();
}
