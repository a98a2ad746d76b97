package de.rendavia.mticket.sharedprefs;

public class SharedPrefsStore
{
}
