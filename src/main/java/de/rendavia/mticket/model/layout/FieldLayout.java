package de.rendavia.mticket.model.layout;

public class FieldLayout
{
}
