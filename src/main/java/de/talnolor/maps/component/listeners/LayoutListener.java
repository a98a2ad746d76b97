/*
 * Unregisters itself on the map view's first global layout and then calls the fragment's
 * onMapReady, so it fires once per registration.
 */
package de.talnolor.maps.component.listeners;

import android.view.ViewTreeObserver;

/**
 * Listener for layout completion.
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MapFragment owner;

    LayoutListener(MapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        owner.mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        owner.onMapReady();
    }
}
