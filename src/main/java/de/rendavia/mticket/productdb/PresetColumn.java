/*
 * Names the two columns of the product_presets table for use by the preset DAO.
 */
package de.rendavia.mticket.productdb;

public enum PresetColumn {
    IDENTIFIER("identifier"),
    CART_PRODUCT("cart_product");

    public String columnName;

    PresetColumn(final String columnName) {
        this.columnName = columnName;
    }
}
