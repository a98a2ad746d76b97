package de.rendavia.mticket.view.edittext;

public interface ValidationListener
{
}
