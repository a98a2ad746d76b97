package de.rendavia.ticketkauf.callback;

public class DebugSettings
{
}
