package de.rendavia.mticket.fragment.ticketlist;

/**
 * How a row of the ticket list shows the ticket's state: the status text and the theme attribute
 * of its color.
 */
final class TicketStatusStyle {
    CharSequence text;
    int colorAttr;
}
