package de.talnolor.ticketing.storage;

public class TicketStorage
{
}
