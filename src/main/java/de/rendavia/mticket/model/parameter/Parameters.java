package de.rendavia.mticket.model.parameter;

public class Parameters
{
}
