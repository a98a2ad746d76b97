package de.talnolor.ticketing.item;

public class ItemKey
{
}
