package de.talnolor.maps.manager;

import android.support.annotation.NonNull;

import de.talnolor.app.AppConfig;
import de.talnolor.maps.item.LifecycleState;
import de.talnolor.maps.item.MapViewport;
import de.talnolor.maps.item.PointItem;
import de.talnolor.maps.item.StateItem;
import de.talnolor.maps.location.LocationSelectionListener;
import de.talnolor.maps.location.MapEventAdapter;
import de.talnolor.maps.overlay.ShortcutChangeListener;
import de.talnolor.maps.pojo.QuickSelectionGroup;
import de.talnolor.maps.pojo.QuickSelectionItem;
import de.talnolor.maps.tiles.HaitiTileLayer;

import es.treenovum.desktop_app.ui.R;

/**
 * Map listener of the layer manager.
 * Schedules layer reloads and adds or removes the layers on pause and resume.
 */
class MapEventListener extends MapEventAdapter implements ShortcutChangeListener, LocationSelectionListener {

    final MapLayerManager manager;

    MapEventListener(MapLayerManager manager) {
        this.manager = manager;
    }

    /**
     * Passes zoom and bounds to the state and schedules a reload.
     * @param target New viewport position.
     */
    @Override
    public void onCameraMoved(@NonNull MapViewport target) {
        super.onCameraMoved(target);
        // The zoom is truncated; for example, 14.8 becomes 14.
        manager.mapState.setZoomLevel((int) target.getZoom());
        manager.mapState.setVisibleBounds(target.getBounds());
        // Every camera move schedules a reload, and the delay in scheduleReload merges bursts of
        // moves.
        manager.scheduleReload();
    }

    @Override
    public void onOverlayAdded(@NonNull PointItem overlay) {

        super.onOverlayAdded(overlay);

        boolean layerRequired = false;
        // This listener is registered only when layers are enabled, so the quick selection below
        // is non-null.
        boolean zoomValid = false;

        for (QuickSelectionGroup group : manager.mapConfig.getQuickSelection().getQuickSelectionGroup()) {
            // layerRequired is set when an active item has a non-zero product mask or a non-empty
            // POI category.
            for (QuickSelectionItem item : group.getQuickSelectionItem()) {

                // Detect whether there are any active layers with content.
                layerRequired |= item.getLayerRef() != null && manager.mapState.isItemActive(item) && (item.getLayerRef().getProductMask() != null && item.getLayerRef().getProductMask() != 0 || item.getLayerRef().getPoiCategory() != null && !item.getLayerRef().getPoiCategory().isEmpty());

                // Check whether at least one active layer is shown at the current zoom level.
                if (item.getLayerRef() != null && manager.mapState.isItemActive(item)) {
                    // zoomValid is set when any active item, with or without content, has no min
                    // zoom or one at or below the current zoom.
                    zoomValid |= item.getLayerRef().getMinZoomlevel() == null || item.getLayerRef().getMinZoomlevel() <= manager.mapState.getZoomLevel();
                }
            }
        }

        // The hint shows when content is wanted but nothing is visible at this zoom. For example,
        // a min zoom of 12 at zoom 10 shows it. The MAP_HIDE_ZOOM_TO_SELECT flag suppresses the
        // hint.
        if (layerRequired && !zoomValid && !AppConfig.getInstance().getBoolean("MAP_HIDE_ZOOM_TO_SELECT", false)) {
            manager.mapScreen.showNotification(R.string.haf_map_notification_zoom_to_select);
        }
    }

    /**
     * Removes the layers on pause and adds them again on resume.
     * @param state New state.
     */
    @Override
    public void onLocationSelected(StateItem state) {

        if (state.getState() == LifecycleState.PAUSE) {

            // Clearing active blocks further scheduleReload calls. The layers stay in layerMap so
            // that resume can add them again.
            this.manager.active = false;

            // Remove all layers we know of.
            for (HaitiTileLayer layer : this.manager.layerMap.values()) {
                this.manager.mapScreen.removeTileLayer(layer);
            }

            // Remove overlay
            this.manager.mapScreen.removeLocationOverlay(this.manager.locationOverlay);

            this.manager.mapState.removeChangeListener(this.manager.eventListener);

            // Running loaders are interrupted, but a reload already scheduled is not cancelled.
            if (this.manager.layerThread != null) {
                this.manager.layerThread.interrupt();
            }
            if (this.manager.layerLoader != null) {
                this.manager.layerLoader.interrupt();
            }
        } else if (state.getState() == LifecycleState.RESUME) {

            // Resume adds the known layers back without scheduling a reload.
            this.manager.active = true;

            this.manager.mapState.addChangeListener(this.manager.eventListener);

            // Add the overlay
            this.manager.mapScreen.addLocationOverlay(this.manager.locationOverlay);

            for (HaitiTileLayer layer : this.manager.layerMap.values()) {
                this.manager.mapScreen.addTileLayer(layer);
            }
        }
    }

    @Override
    public void onShortcutChanged(String s) {
        manager.scheduleReload();
    }
}
