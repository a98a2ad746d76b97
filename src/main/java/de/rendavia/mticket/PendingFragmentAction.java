package de.rendavia.mticket;

public class PendingFragmentAction
{
}
