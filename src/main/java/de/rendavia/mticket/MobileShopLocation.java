package de.rendavia.mticket;

public class MobileShopLocation
{
}
