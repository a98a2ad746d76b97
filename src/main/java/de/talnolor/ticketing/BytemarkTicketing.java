package de.talnolor.ticketing;

public class BytemarkTicketing
{
}
