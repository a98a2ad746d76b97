package de.talnolor.ticketing.dialog;

public class TicketParseHandler
{
}
