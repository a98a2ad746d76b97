/*
 * Keeps a north arrow in step with the map camera. Each camera move reads the viewport's bearing
 * and tilt and then shows, hides or rotates the arrow, but only while the controller has map or
 * list content. The controller and the arrow are held through weak references, so the listener
 * keeps neither alive and does nothing once either is gone.
 */
package de.talnolor.maps.view;

import android.support.annotation.NonNull;
import android.view.View;

import de.talnolor.maps.item.MapViewport;
import de.talnolor.maps.location.MapEventAdapter;
import de.talnolor.maps.manager.MapModeController;
import de.talnolor.ui.view.ArrowView;

import java.lang.ref.WeakReference;

/**
 * Rotates an arrow view to point north relative to the orientation of the map.
 */
class ArrowOrientationListener extends MapEventAdapter {

    private final WeakReference<MapModeController> managerRef;
    private final WeakReference<ArrowView> arrowRef;

    ArrowOrientationListener(MapModeController mapManager, ArrowView arrow) {
        managerRef = new WeakReference<MapModeController>(mapManager);
        arrowRef = new WeakReference<ArrowView>(arrow);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCameraMoved(@NonNull MapViewport mapViewport) {
        super.onCameraMoved(mapViewport);
        MapModeController mapManager = managerRef != null ? managerRef.get() : null;
        ArrowView arrowView = arrowRef != null ? arrowRef.get() : null;
        if (mapManager != null && arrowView != null
                && (mapManager.hasMapContent()
                || (mapManager.hasListContent() && arrowView != null))) {
            // A flat, north-up map needs no arrow.
            if (mapViewport.getBearing() == 0.0f && mapViewport.getTilt() == 0.0f) {
                arrowView.setVisibility(View.GONE);
            } else {
                arrowView.setVisibility(View.VISIBLE);
                // Negating the bearing counters the map rotation: a bearing of 90 turns the arrow
                // to -90, so it still points north.
                arrowView.setOrientation(-mapViewport.getBearing());
            }
        }
    }
}
