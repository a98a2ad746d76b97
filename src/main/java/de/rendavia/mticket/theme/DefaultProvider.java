package de.rendavia.mticket.theme;

public class DefaultProvider
{
}
