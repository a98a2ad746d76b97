package de.rendavia.mticket;

public class RenteroFileProvider
{
}
