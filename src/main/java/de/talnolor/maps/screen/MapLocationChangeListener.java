/*
 * When the viewport reports a shortcut change, this recenters the station list on the viewport's
 * center and reloads it, so distances are measured from there.
 */
package de.talnolor.maps.screen;

import de.talnolor.maps.overlay.ShortcutChangeListener;

class MapLocationChangeListener implements ShortcutChangeListener {
    final StationListFragment screen;

    MapLocationChangeListener(final StationListFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onShortcutChanged(String name) {
        this.screen.selectedPoint = this.screen.mapScreen.getMapViewport().getCenter();
        this.screen.reload();
    }
}
