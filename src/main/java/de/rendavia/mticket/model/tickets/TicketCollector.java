/*
 * Gathers tickets for a request, either as string uids or as TicketSummary objects, all in one
 * list, together with boolean flags. Adding a summary updates a flag that tells whether any added
 * summary carries aztec content.
 */
package de.rendavia.mticket.model.tickets;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.model.ticket.TicketSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * The tickets list mixes String uids and TicketSummary objects. The aztec flag is transient and only
 * reflects tickets added through addTicket(TicketSummary).
 */
public final class TicketCollector
{
	private List<Object> tickets; // string or ticket2
	private boolean provide_aztec_content;
	private boolean parameters;

	private boolean details;
	private transient boolean aztec;

	public TicketCollector()
	{
		this.tickets = new ArrayList<>();
		this.provide_aztec_content = false;
		this.parameters = false;
		this.aztec = false;

		BackendManager.getActiveBackend();
		BackendManager.getActiveBackend();
		BackendManager.getActiveBackend();
	}

	public final void addTickets(List<String> uids)
	{
		if (uids == null)
		{
			return;
		}

		// addTicket skips null entries one by one, so a list like ["a", null, "b"] adds two uids.
		for (String uid : uids)
		{
			addTicket(uid);
		}
	}

	public final void addTicket(String ticket)
	{
		if (ticket == null)
		{
			return;
		}
		this.tickets.add(ticket);
	}

	public final void addTicket(TicketSummary ticket)
	{
		if (ticket == null)
		{
			return;
		}
		this.tickets.add(ticket);

		// Once set, the flag stays true: no method of the class clears it, so adding a summary
		// without aztec content afterwards leaves it true.
		if (ticket.hasAztecContent())
		{
			this.aztec = true;
		}
	}

	public final void setDetails(boolean details)
	{
		this.details = details;
		if (details)
		{
			BackendManager.getActiveBackend();
		}
	}

	public final boolean isAztec()
	{
		return this.aztec;
	}

}
