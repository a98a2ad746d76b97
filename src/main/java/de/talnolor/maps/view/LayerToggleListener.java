/*
 * Sends a tracking event when a map layer toggle is clicked. The checkable's state at click time
 * selects the added or removed event, and the event is tagged with the layer type given at
 * construction.
 */
package de.talnolor.maps.view;

import android.view.View;
import android.widget.Checkable;

import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

/**
 * Listener for tracking a map layer being toggled
 */
class LayerToggleListener implements View.OnClickListener {

    final MapMaterialBottomSheet sheet;
    private String layerType = null;
    private Checkable toggle = null;

    public LayerToggleListener(MapMaterialBottomSheet sheet, Checkable toggle, String type) {
        this.sheet = sheet;
        layerType = type;
        this.toggle = toggle;
    }

    @Override
    public void onClick(View view) {
        if (toggle.isChecked()) {
            TrackingManager.trackEvent("mobilitymap-layer-added", new TrackingProperty("type", layerType));
        } else {
            TrackingManager.trackEvent("mobilitymap-layer-removed", new TrackingProperty("type", layerType));
        }
    }
}
