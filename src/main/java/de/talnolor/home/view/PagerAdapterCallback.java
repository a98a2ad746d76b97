package de.talnolor.home.view;

import de.talnolor.home.NearbyListener;

/**
 * The listener of the favourite connection pages of the favourite connections module.
 */
class PagerAdapterCallback implements NearbyListener {
    final HomeModuleFavoriteConnectionsView view;

    PagerAdapterCallback(HomeModuleFavoriteConnectionsView view) {
        this.view = view;
    }
}
