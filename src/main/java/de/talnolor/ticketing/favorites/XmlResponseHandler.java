package de.talnolor.ticketing.favorites;

public class XmlResponseHandler
{
}
