package de.rendavia.mticket.beacon;

public class BeaconColors
{
}
