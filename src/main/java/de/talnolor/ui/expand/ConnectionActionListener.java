package de.talnolor.ui.expand;

import de.talnolor.data.Itinerary;

/**
 * Actions on a shown connection: its tariff button, and picking the connection itself.
 */
public interface ConnectionActionListener {

    void onTariffLocationPicked(Itinerary item);

    /**
     * The connection of the view was picked; nothing happens unless a listener wants it.
     */
    default void onConnectionSelected(Itinerary connection) {
    }
}
