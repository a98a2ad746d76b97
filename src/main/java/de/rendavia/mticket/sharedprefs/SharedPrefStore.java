package de.rendavia.mticket.sharedprefs;

public class SharedPrefStore
{
}
