/*
 * Runs on the UI thread after MapScreenRunnable's delay. It builds the home screen's preview map,
 * stores it on the view and adds its fragment, then applies the found location if one is known.
 */
package de.talnolor.home.view;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.screen.BasicMapScreen;

class MapScreenCreatedRunnable implements Runnable {
    final MapScreenRunnable parent;

    MapScreenCreatedRunnable(MapScreenRunnable runnable) {
        this.parent = runnable;
    }

    @Override
    public void run() {
        BasicMapScreen mapScreen = new BasicMapScreen("homescreen", this.parent.view.app, null);
        mapScreen.enablePreviewMode();
        // The full-map click handler is used only when hasMapStack reports a map stack or a custom
        // stack config; otherwise the fallback listener is installed.
        mapScreen.setOnMapClickListener(this.parent.hasMapStack() ? new MapClickListener(this.parent.view) : new FallbackMapClickListener(this.parent.view));
        this.parent.view.mapScreen = mapScreen;
        this.parent.view.addMapFragment();
        // When no location has been found yet, no map options are applied here.
        if (this.parent.view.foundLocation != null) {
            mapScreen.applyMapOptions(new MapOptions().setBounds(new GeoPoint[]{this.parent.view.foundLocation}).setDefaultZoom(15.0F));
        }
    }
}
