package de.talnolor.data;

/**
 * The tariff actions; each is also the value of the attribute that stands for it (see InfoAttribute).
 * NONE is the action of a ticket that offers none.
 */
public enum TariffActionType implements AttributeValue {
    NONE, APP_CTX, TARIFF_WITH_BYTEMARK, TARIFF_WITH_EOS_MOBILE_SHOP, TARIFF_WITH_HANSE_COM_LIB, TARIFF_WITH_LIB, TARIFF_WITH_WEB, URL_APP, URL_EXT, URL_INT, URL_UNIVERSAL;

    @Override
    public TariffActionType getAction() {
        return this;
    }
}
