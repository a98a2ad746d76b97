package de.rendavia.mticket.device;

public class RequestFocusRunnable
{
}
