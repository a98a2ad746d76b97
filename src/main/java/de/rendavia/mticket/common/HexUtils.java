package de.rendavia.mticket.common;

public class HexUtils
{
}
