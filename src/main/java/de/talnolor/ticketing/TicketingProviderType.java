package de.talnolor.ticketing;

/**
 * Which ticket system a ticketing connector talks to.
 */
public enum TicketingProviderType {
    BYTEMARK,
    HANSECOM_HANDY_TICKET,
    WEB
}
