package de.talnolor.ticketing.favorites;

public class AppInfoListener
{
}
