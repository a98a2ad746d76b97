package de.rendavia.mticket.fragment.ticketlist;

public class TicketListPager
{
}
