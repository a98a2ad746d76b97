package de.talnolor.ticketing.dialog;

public class TicketEntry
{
}
