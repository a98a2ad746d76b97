package de.rendavia.mticket.model.cart;

import de.rendavia.mticket.model.product.CartProduct;

/**
 * Holds an identifier string and a cart product. Neither value is checked or required.
 */
public final class CartLine {
    private String identifier;
    private CartProduct cartProduct;

    public final String getIdentifier() {
        return identifier;
    }

    public final void setIdentifier(String str) {
        this.identifier = str;
    }

    public final CartProduct getCartProduct() {
        return cartProduct;
    }

    public final void setCartProduct(CartProduct cartProduct) {
        this.cartProduct = cartProduct;
    }
}
