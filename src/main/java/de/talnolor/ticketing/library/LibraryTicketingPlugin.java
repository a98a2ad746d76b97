package de.talnolor.ticketing.library;

public class LibraryTicketingPlugin
{
}
