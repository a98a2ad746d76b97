package de.rendavia.mticket.model.listitem;

public class ProductStore
{
}
