package de.rendavia.mticket.model.selection;

public class SelectionModel
{
}
