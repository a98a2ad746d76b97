package de.rendavia.mticket;

/**
 * A TmsTicketInfo that also supplies a single identifier string.
 */
public interface TmsIdentifierSource extends TmsTicketInfo {
    String getTMSIdentifier();
}
