package de.rendavia.mticket.model.checkout2;

public class CartItem
{
}
