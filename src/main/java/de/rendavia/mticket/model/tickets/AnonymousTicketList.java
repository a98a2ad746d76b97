/*
 * Collects summaries of the anonymous tickets from a list of ticket metadata, keeping their order,
 * and reports whether any were found.
 */
package de.rendavia.mticket.model.tickets;

import de.rendavia.mticket.model.ticket.BaseTicketMeta;
import de.rendavia.mticket.model.ticket.TicketSummary;

import java.util.ArrayList;
import java.util.List;

public final class AnonymousTicketList
{
	private List<TicketSummary> anonymous_tickets = new ArrayList<>();

	public AnonymousTicketList()
	{
	}

	public AnonymousTicketList(List<BaseTicketMeta> allTickets)
	{
		// A null list leaves the collection empty instead of failing.
		if (allTickets == null)
		{
			return;
		}

		for (BaseTicketMeta ticketMeta : allTickets)
		{
			if (ticketMeta.isAnonymous())
			{
				TicketSummary ticket = ticketMeta.toTicketSummary();
				this.anonymous_tickets.add(ticket);
			}
		}
	}

	public final boolean hasAnonymousTickets()
	{
		// False for an empty list and for a null one.
		return this.anonymous_tickets != null && this.anonymous_tickets.size() > 0;
	}
}
