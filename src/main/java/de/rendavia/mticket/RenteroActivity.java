package de.rendavia.mticket;

public class RenteroActivity
{
}
