package de.rendavia.mticket.model.checkout;

public class CartProduct
{
}
