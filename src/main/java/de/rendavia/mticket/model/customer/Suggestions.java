package de.rendavia.mticket.model.customer;

public class Suggestions
{
}
