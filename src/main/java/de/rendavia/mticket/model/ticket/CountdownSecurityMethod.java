package de.rendavia.mticket.model.ticket;

/**
 * Security method that counts down the validity left on the ticket.
 */
public class CountdownSecurityMethod extends TimedTicketData {
}
