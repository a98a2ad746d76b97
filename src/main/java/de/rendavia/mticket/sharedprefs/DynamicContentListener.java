package de.rendavia.mticket.sharedprefs;

public interface DynamicContentListener
{
}
