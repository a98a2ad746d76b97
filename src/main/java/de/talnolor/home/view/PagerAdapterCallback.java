package de.talnolor.home.view;

import de.talnolor.home.NearbyListener;

/**
 * Reloads the favourite connections module when one of its pages asks for it.
 */
class PagerAdapterCallback implements NearbyListener {
    final HomeModuleFavoriteConnectionsView view;

    PagerAdapterCallback(HomeModuleFavoriteConnectionsView view) {
        this.view = view;
    }

    @Override
    public void onReload() {
        view.reload();
    }
}
