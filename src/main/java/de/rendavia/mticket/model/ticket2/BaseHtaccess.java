package de.rendavia.mticket.model.ticket2;

public class BaseHtaccess
{
}
