package de.rendavia.mticket;

public interface DeferredActivityResult
{
}
