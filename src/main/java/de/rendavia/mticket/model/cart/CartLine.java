/*
 * Plain holder that pairs a string identifier with a product of the checkout2 CartItem class; the
 * setters store the given references as they are, without checks.
 */
package de.rendavia.mticket.model.cart;


public final class CartLine {
    private String identifier;
    private de.rendavia.mticket.model.checkout2.CartItem cartProduct;

    public final String getIdentifier() {
        return identifier;
    }

    public final void setIdentifier(String str) {
        this.identifier = str;
    }

    public final de.rendavia.mticket.model.checkout2.CartItem getCartProduct() {
        return cartProduct;
    }

    public final void setCartProduct(de.rendavia.mticket.model.checkout2.CartItem cartProduct) {
        this.cartProduct = cartProduct;
    }
}
