package de.rendavia.mticket;

/**
 * A list containing the different types of Rentero screens
 */
public enum RenteroScreen {
    /**
     * These values travel in Bundles as Serializable, which stores them by constant name.
     */
    SHOW_DASHBOARD,
    SHOW_PRODUCT_SCREEN,
    SHOW_INFO_SCREEN,
    SHOW_PERSONAL_DATA_SCREEN,
    SHOW_CHANGE_LOGIN_CREDENTIALS_SCREEN,
    SHOW_LOGIN_SCREEN,
    SHOW_PRODCUT_LIST_SCREEN,
    SHOW_TICKET_LIST_SCREEN,
    SHOW_REQUEST_RECEIPT,
    ENTER_TAB,
}
