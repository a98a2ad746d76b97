package de.rendavia.mticket.options.items;

public class PlayStoreOptionItem
{
}
