package de.rendavia.mticket.model.ticket;

/**
 * Placeholder in a header of the header set: the element of the default header is used.
 */
public class InheritElement extends TicketElement {
}
