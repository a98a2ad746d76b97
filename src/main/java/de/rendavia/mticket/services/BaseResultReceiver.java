package de.rendavia.mticket.services;

public class BaseResultReceiver
{
}
