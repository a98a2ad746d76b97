package de.rendavia.mticket.model.condition;

public class AlwaysChangeable
{
}
