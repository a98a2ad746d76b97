package de.rendavia.mticket.options;

public class OptionStructure
{
}
