package de.rendavia.mticket.backend;

public class BackendListAdapter
{
}
