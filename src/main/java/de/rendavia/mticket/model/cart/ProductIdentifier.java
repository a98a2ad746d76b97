package de.rendavia.mticket.model.cart;

public class ProductIdentifier
{
}
