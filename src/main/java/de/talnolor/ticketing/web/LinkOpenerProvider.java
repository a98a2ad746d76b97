package de.talnolor.ticketing.web;

public class LinkOpenerProvider
{
}
