package de.talnolor.ticketing.favorites;

public interface Action
{
}
