package de.rendavia.mticket.buyticket.summary;

public class CartRemovedListener
{
}
