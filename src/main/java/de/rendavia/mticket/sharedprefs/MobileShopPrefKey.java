/*
 * Names every setting the app keeps in preferences and pairs each with the string under which
 * MobileShopPrefs stores it. Callers pass the constant, but only the key string reaches storage,
 * so a constant can be renamed freely while a changed key string leaves values saved under the old
 * one unreachable.
 */
package de.rendavia.mticket.sharedprefs;

public enum MobileShopPrefKey {
    CUSTOMER_LANGUAGE("rentero_lang"),

    RENTERO_INSTANCE("rentero_be"),
    RENTERO_VERSION("tickoes_ver"),
    RENTERO_VERSION_DATE("tickoes_verdate"),
    CUSTOMER_USERNAME("rentero_us"),
    CUSTOMER_PASSWORD("rentero_ps"),
    CUSTOMER_CONFIRMED_PURCHASE("tickos_conpur"),
    /**
     * Epoch milliseconds as a decimal string, refreshed on each authorization or TConnect login
     * and removed on logout.
     */
    CUSTOMER_LOGIN_TIMESTAMP("rentero_lots"),
    UNREGISTERED_CUSTOMER_FIELDS_FOR_PREFILL("rentero_unregistered_prefill"),
    UNREGISTERED_CUSTOMER_CHECKBOX_PREFILL_PERSONALDATA("rentero_unregistered_prefill_checkbox"),
    CHECKBOX_LOGIN("rentero_cblin"),
    CHECKBOX_CONFIRM_PURCHASE("rentero_cbcopu"),
    CHECKBOX_STATION_GEOLOCATION("rentero_stgeo"),
    CHECKBOX_FINGERPRINT_CONFIRMATION("rentero_fingerprint_confirmation"),

    LAST_TICKET_SYNC("rentero_lts"),
    LAST_MANIFEST_SYNC("rentero_lms"),
    SERVER_TIME_OFFSET("rentero_stoff"),
    LAST_ACTIVE_TAB("rentero_lactab"),
    KEEP_INVALID_TICKETS_SEC("rentero_kinvtickis"),
    KEEP_CURRENT_TICKETS_SEC("rentero_kcurtickis"),
    SHOW_VALIDITY_HINT("rentero_shvalihint"),
    PURCHASE_IN_PROGRESS("rentero_purinprog"),
    ANONYMOUS_TYPE("rentero_antyp"),
    DEFAULT_PAYMENT_METHOD_SETTABLE("rentero_defpayset"),
    ACTIVE_BACKEND("rentero_actback"),
    ACTIVE_DEBUG_HOST("rentero_act_debug_host"),
    ACTIVE_DEBUG_HOST_SHOULD_VERIFY_CERT("rentero_act_debug_host_verify_cert"),

    /**
     * Holds the name of a MobileShopAuthType constant, parsed back with valueOf by
     * MobileShopSession.
     */
    AUTH_TYPE("rentero_autty"),

    PRODUCT_PRESETS_HASH("rentero_prosethas"),
    PRODUCT_HASH("rentero_prohas"),
    DYNAMIC_CONTENT_REQUIRED("rentero_dyncontrequ"),

    // TConnect
    TCONNECT_ACCESS_TOKEN("rentero_tconacestok"),
    TCONNECT_USERNAME("rentero_tcouname"),
    TCONNECT_FIRST_NAME("rentero_tcofname"),
    TCONNECT_LAST_NAME("rentero_tcolname"),

    WIDGET_UPDATE_UPTIME("widget_uptime"),

    SELECTED_PRODUCT_CATEGORY_ID("rentero_prodcatid"),

    CART_CONTEXT("rentero_carcon"),

    LAST_ACTIVE_PRODUCT_TAB("rentero_laacprodtab"),

    VOUCHER_LINK_URI("rentero_voucliuri"),

    SMTLIB_LAST_UPDATE_CHECK("rentero_smtlasupchk"),

    MESSAGES_HASH("rentero_msgshash"),
    
    SESSION_ID("rentero_sesid"),
    
    /**
     * Holds the authorization list as JSON, written by a saving authorization login and removed on
     * logout.
     */
    AUTHORIZATION("rentero_atoia"),
    
    // Last change date
    CART_LAST_CHANGE_DATE("cart_last_change_date"),

    TEMP_BUY_RESPONSE("rentero_temp_buy_response");

    /**
     * Used both as the preferences entry name and as input to the ContextPayloadBuilder on every
     * read and write.
     */
    public String key;

    MobileShopPrefKey(String key) {
        this.key = key;
    }
};
