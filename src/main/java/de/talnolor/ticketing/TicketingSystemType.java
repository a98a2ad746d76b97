/*
 * Kinds of ticketing system; NO stands for none active.
 */
package de.talnolor.ticketing;

public enum TicketingSystemType {
    NO,
    LIB,
    EOS
}
