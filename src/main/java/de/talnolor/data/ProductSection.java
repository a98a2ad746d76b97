/*
 * Named product section whose getProduct always returns null.
 */
package de.talnolor.data;

public class ProductSection {
    private String name;

    public String getName() {
        return name;
    }

    public Object getProduct() {
        return null;
    }
}
