package de.rendavia.mticket;

public class LibraryRelationProduct
{
}
