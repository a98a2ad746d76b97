package de.rendavia.mticket.model;

public class SliderEntry
{
}
