package de.rendavia.mticket.model.ticket;

public class HeaderConfig
{
}
