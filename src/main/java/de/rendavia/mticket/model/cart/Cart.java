/*
 * Holds products in a string-keyed map, which the getter returns uncopied.
 */
package de.rendavia.mticket.model.cart;

import java.util.Map;

public class Cart {
    private Map<String, BaseProduct> products;

    public final Map<String, BaseProduct> getProducts() {
        return this.products;
    }
}
