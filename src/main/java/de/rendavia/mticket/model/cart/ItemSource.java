/*
 * Implemented by anything that can hand out a CartItem.
 */
package de.rendavia.mticket.model.cart;

public interface ItemSource {
    CartItem getItem();
}
