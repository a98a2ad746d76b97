/*
 * Names the columns of the personal_top_seller table; each constant holds its SQL column name in
 * columnName, which PersonalTopSellerDao uses for the order query and for ContentValues.
 */
package de.rendavia.mticket.productdb;

public enum PersonalTopSellerColumn {
    PERSONAL_TOP_SELLER_ID("personal_top_seller_id"),
    BACKEND_KEY("backend_key"),
    CUSTOMER_CODE("customer_code"),
    PERSONAL_TOP_SELLER_ORDER("personal_top_seller_order"),
    PERSONAL_TOP_SELLER_NAME("personal_top_seller_name"),
    PERSONAL_TOP_SELLER_TICKET_DESCRIPTION("personal_top_seller_ticket_description"),
    PERSONAL_TOP_SELLER_PRODUCT_IDENTIFIER("personal_top_seller_product_identifier"),
    PERSONAL_TOP_SELLER_PARAMETERS("personal_top_seller_parameters"),
    PERSONAL_TOP_SELLER_PARAMETERS_HASH("personal_top_seller_parameters_hash"),
    PERSONAL_TOP_SELLER_WEIGHT("personal_top_seller_weight");

    /**
     * Assigned once in the constructor and read directly by callers.
     */
    public String columnName;

    private PersonalTopSellerColumn(String columnName) {
        this.columnName = columnName;
    }
}
