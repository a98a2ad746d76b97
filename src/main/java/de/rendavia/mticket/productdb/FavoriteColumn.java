/*
 * Names the columns of the favorite table; each constant carries its SQL column name in
 * columnName, which FavoriteDao uses to build queries and ContentValues.
 */
package de.rendavia.mticket.productdb;

public enum FavoriteColumn {
    FAVORITE_ID("favorite_id"),
    BACKEND_KEY("backend_key"),
    FAVORITE_ORDER("favorite_order"),
    FAVORITE_NAME("favorite_name"),
    FAVORITE_PRODUCT_ID_OLD("favorite_product_id"),
    FAVORITE_PRODUCT_IDENTIFIER("favorite_product_identifier"),
    PRODUCT_REF("product_ref"),
    PRODUCT_PATH("product_path"),
    FAVORITE_FIELD_VALUES("favorite_field_values"),
    FAVORITE_FIELD_SUMMARY("favorite_field_summary");

    public String columnName;

    private FavoriteColumn(String columnName) {
        this.columnName = columnName;
    }
}
