package de.rendavia.mticket.codec;

public interface PayloadSource
{
}
