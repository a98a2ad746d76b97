package de.rendavia.mticket;

public class SuggestionAdapter
{
}
