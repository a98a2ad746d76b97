/*
 * TariffTicket.setType converts each constant by name to the TariffActionType of the same name, so
 * every name here must also exist there.
 */
package de.talnolor.data;

public enum TariffTicketType {
    TARIFF_WITH_BYTEMARK, TARIFF_WITH_EOS_MOBILE_SHOP, TARIFF_WITH_HANSE_COM_LIB, TARIFF_WITH_WEB, URL_EXT;
}
