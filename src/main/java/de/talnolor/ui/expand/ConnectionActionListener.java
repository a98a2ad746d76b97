package de.talnolor.ui.expand;

import de.talnolor.data.Connection3;

/**
 * Actions on a shown connection: its tariff button, and picking the connection itself.
 */
public interface ConnectionActionListener {

    void onTariffLocationPicked(Connection3 item);

    /**
     * The connection of the view was picked; nothing happens unless a listener wants it.
     */
    default void onConnectionSelected(Connection3 connection) {
    }
}
