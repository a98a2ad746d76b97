package de.talnolor.ticketing;

public class TicketingType
{
}
