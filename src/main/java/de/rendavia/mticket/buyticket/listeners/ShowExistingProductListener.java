package de.rendavia.mticket.buyticket.listeners;

public class ShowExistingProductListener
{
}
