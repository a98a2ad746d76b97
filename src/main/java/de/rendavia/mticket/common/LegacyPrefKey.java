/*
 * Lists the keys of the old preferences file. Each constant holds the exact key string stored
 * there, and LegacyPrefsUpgrader matches entries against value to decide where each one is copied.
 */
package de.rendavia.mticket.common;

/**
 * Application configuration keys.
 * <p/>
 */
public enum LegacyPrefKey
{
    // String
    CUSTOMER_LANGUAGE("language"),

    // String
    RENTERO_INSTANCE("rentero_instance"),

    // Long
    CUSTOMER_LOGIN_TIMESTAMP("login_timestamp"),

    /**
     * LegacyPrefsUpgrader has no branch for this key, so its value is dropped when the old file is
     * deleted.
     */
    CUSTOMER_LOGGED_IN("logged_in"),

    // Boolean
    CUSTOMER_STAY_LOGGED_IN("stay_logged_in"),

    // Boolean
    CUSTOMER_PURCHASE_CONFIRM_STAY_LOGGED_IN("confirm_logged_in"),

    // Boolean
    CUSTOMER_PURCHASE_CONFIRM_LOGGED_IN("confirm_stay_logged_in"),

    // String
    CUSTOMER_USERNAME("username"),

    // String
    CUSTOMER_PASSWORD("password"),

    CUSTOMER_PURCHASE_CONFIRM_USERNAME("confirm_username"),

    CUSTOMER_PURCHASE_CONFIRM_PASSWORD("confirm_password"),

    // Long
    LAST_TICKET_SYNC("last_ticket_sync"),

    // Long
    LAST_PRODUCT_SYNC("last_product_sync"),

    // Long
    LAST_MANIFEST_SYNC("last_manifest_sync"),

    // Long
    SERVER_TIME_OFFSET("server_time_offset"),

    // String
    LAST_ACTIVE_TAB("last_active_tab"),

    // String
    LAST_ACTIVE_PRODUCT_TAB("last_active_product_tab"),

    // Integer
    KEEP_INVALID_TICKETS_SEC("keep_invalid_tickets_in_seconds"),

    // Integer
    KEEP_CURRENT_TICKETS_SEC("keep_current_tickets_in_seconds"),

    /**
     * The collapsed group keys, like the confirm credentials above, are not copied by the
     * upgrader.
     */
    COLLAPSED_SERVICE_GROUPS("collapsed_service_groups"),

    COLLAPSED_INFO_GROUPS("collapsed_info_groups"),

    COLLAPSED_PAYMENT_GROUPS("collapsed_payment_groups"),

    COLLAPSED_PRODUCT_GROUPS("collapsed_product_groups"),

    // Boolean
    SHOW_VALIDITY_HINT("show_validity_hint"),

    PURCHASE_IN_PROGRESS("purchase_in_progress"),

    //String
    ANONYMOUS_TYPE("anonymous_type"),

    //Boolean
    DEFAULT_PAYMENT_METHOD_SETTABLE("default_payment_method_settable");

    /**
     * Compared with String.equals, so it must match the stored key exactly, case included.
     */
    String value = "";


    /**
     * Enum constructors are implicitly private, and each constant passes its key once when the
     * class loads.
     */
    private LegacyPrefKey(String value)
    {
        this.value = value;
    }

}
