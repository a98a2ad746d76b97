package de.rendavia.mticket.model.settings;

public class SelectionModel
{
}
