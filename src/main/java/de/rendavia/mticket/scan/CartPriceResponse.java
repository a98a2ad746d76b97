package de.rendavia.mticket.scan;

public class CartPriceResponse
{
}
