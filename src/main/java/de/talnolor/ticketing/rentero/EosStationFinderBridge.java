package de.talnolor.ticketing.rentero;

public class EosStationFinderBridge
{
}
