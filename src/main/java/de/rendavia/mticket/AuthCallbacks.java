package de.rendavia.mticket;

public interface AuthCallbacks
{
}
