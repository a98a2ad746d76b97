/*
 * Maps each product attribute to the SQL column name that the product DAO uses both as
 * ContentValues keys and inside hand-built WHERE and ORDER BY clauses. Queries fetch whole rows
 * and readProduct looks each column up by this name, so a changed value must still match the table
 * schema or the lookup fails.
 */
package de.rendavia.mticket.productdb;

public enum ProductColumn {
    TICKET_NAME("ticket_name"),
    TICKET_MATCHING_NAME("ticket_matching_name"),
    TICKET_DESCRIPTION("ticket_description"),
    TICKET_DESCRIPTION_DETAILED("ticket_description_detailed"),
    VU_NAME("vu_name"),
    VU_ROLE("vu_role"),
    SORT_ORDER("sort_order"),
    VISIBLE("visible"),
    /**
     * Deprecated entries keep their column names, but the product DAO neither writes nor reads
     * them.
     */
    @Deprecated
    NUMBER_OF_TARIF_ZONES("number_of_tarif_zones"),
    @Deprecated
    NUMBER_OF_REQUIRED_TARIF_ZONES("number_of_required_tarif_zones"),
    @Deprecated
    TARIF_ZONES_LABEL("tarif_zones_label"),
    @Deprecated
    TARIF_ZONE_CONTENT_TYPE("tarif_zones_content_type"),
    @Deprecated
    TARIF_ZONE_MIN_LENGTH("tarif_zones_min_length"),
    @Deprecated
    TARIF_ZONE_MAX_LENGTH("tarif_zones_max_length"),
    SALE_DATE_FROM("sale_date_from"),
    SALE_DATE_TO("sale_date_to"),
    ANONYMOUS("anonymous"),
    IS_UNSALEABLE("is_unsalebale"),
    INSTANTLY_VALIDITY_HINT("instantly_validity_hint"),
    DIVERGENT_PRICE_HINT("divergent_price_hint"),
    PURCHASABLE_VIA_TIMETABLE("purchasable_via_timetable"),
    VISIBLE_IN_PRODUCTLIST("visible_in_productlist"),
    PURCHASE_ONLY_WITH_PRODUCT_VOUCHER("purchase_only_with_product_voucher"),
    EXTERNAL_ID("external_id"),
    PROCESS_CHANGE_RELATION("process_change_relation"),
    STORABLE_AS_FAVORITE("storable_as_favorite"),
    NEEDS_AUTHENTICATION("needs_authentication"),
    SEMESTER_TYPE("semester_type"),
    TOP_SELLER("top_seller"),
    TOP_SELLER_SORT_ORDER("top_seller_sort_order"),
    TOP_SELLER_CATEGORY_NAME("top_seller_category_name"),
    STARTING_PRICE("starting_price"),
    CURRENCY("currency"),
    BLOCKS("blocks"),
    /**
     * The constant name differs from its column text; SQL only ever sees
     * "contingent_request_required".
     */
    NEEDS_CONTINGENTATION_REQUEST("contingent_request_required"),
    @Deprecated
    MASTER_TYPE("master_type");

    /**
     * Column text as written into SQL, set once by the constructor.
     */
    public String columnName;

    ProductColumn(final String columnName) {
        this.columnName = columnName;
    }
}
