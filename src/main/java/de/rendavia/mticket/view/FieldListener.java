package de.rendavia.mticket.view;

public interface FieldListener
{
}
