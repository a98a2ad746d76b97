package de.talnolor.ticketing;

public class TicketingProviderType
{
}
