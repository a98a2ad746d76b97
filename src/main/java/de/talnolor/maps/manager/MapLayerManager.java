package de.talnolor.maps.manager;

import android.support.annotation.Nullable;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.Level;
import de.talnolor.maps.overlay.LevelDataCallback;
import de.talnolor.maps.overlay.MapConfig;
import de.talnolor.maps.overlay.MapLayerLoader;
import de.talnolor.maps.overlay.MapOverlay;
import de.talnolor.maps.overlay.TrafficLayerController;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.maps.tiles.HaitiTileLayer;
import de.talnolor.maps.tiles.LocationOverlay;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Handles the haiti tile layers and the marker layer of the map
 * and reloads them when the map changes.
 */
public class MapLayerManager {

    /* Dependencies */

    TalnolorActivityHost app;
    BasicMapScreen mapScreen;

    MapConfig mapConfig;
    TrafficLayerController mapState;

    MapEventListener eventListener;
    LevelDataCallback layerListener;
    LocationOverlay locationOverlay;

    // Passed to the loader on each reload.
    Level lastFilter;

    /* Storage for handles to track layers */

    Map<String, HaitiTileLayer> layerMap;
    ScheduledFuture pendingReload;
    MapOverlay layerHandle;
    Thread layerThread;
    MapLayerLoader layerLoader;

    /* Bit to turn off requests in certain circumstances*/

    boolean active;

    /* Scheduler used to run the delayed layer reload. */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    /**
     * Creates a new instance of the layer manager bound to the given state.
     * @param app Host providing the context.
     * @param mapConfig configuration provider with data.
     * @param mapScreen Current screen.
     * @param mapState Current state manager.
     */
    public MapLayerManager(TalnolorActivityHost app, MapConfig mapConfig, BasicMapScreen mapScreen, TrafficLayerController mapState) {

        this.app = app;
        this.mapScreen = mapScreen;
        this.mapConfig = mapConfig;

        this.mapState = mapState;
        this.layerMap = new HashMap<>();

        // Created before registerListeners, which registers this instance on the screen.
        this.eventListener = new MapEventListener(this);

        if (isLayersEnabled()) {

            registerListeners();

            // Stays null when layers are disabled, since only then are the pause and resume
            // listeners that use it registered.
            locationOverlay = new LocationOverlay(app.getContext(), mapState, mapScreen);
        }

        // State preparation
        refreshMapState();
    }

    /**
     * Loads the stored settings into the state object if configured.
     */
    private void refreshMapState() {

        if (mapScreen.getMapConfig().isSettingsPersistent()) {
            // Loads into the shared state object, so the stored settings replace the current ones.
            this.mapState.loadSettings();
        }
    }

    public MapConfig getMapConfig() {
        return mapConfig;
    }

    public TrafficLayerController getMapState() {
        return mapState;
    }

    /**
     * Registers the settings item source and the map listeners on the screen.
     */
    private void registerListeners() {

        // Add the layer provider for custom settings.
        this.mapScreen.addItemSource(new LayerProvider(this));

        this.mapScreen.addLocationSelectionListener(eventListener);

        this.mapScreen.addMapListener(eventListener);
    }

    /**
     * Returns whether layers are enabled in the current config.
     * @return true if enabled.
     */
    /**
     * Whether the layers of the map are shown: they are enabled and the screen is resumed.
     */
    public boolean isVisible() {
        return active && isLayersEnabled();
    }

    public boolean isLayersEnabled() {
        // A missing quick selection or a null enabled flag counts as disabled. The config is read
        // on every call.
        return mapConfig.getQuickSelection() != null && mapConfig.getQuickSelection().getEnabled() != null ? mapConfig.getQuickSelection().getEnabled() : false;
    }

    /**
     * Schedules a reload of the layers, replacing a pending one.
     */
    public void scheduleReload() {

        // active starts false and is only set by a RESUME event, so no reload happens before the
        // screen resumes.
        if (!isLayersEnabled() || !active) {
            return;
        }

        // cancel(true) also interrupts a reload that is already running on the scheduler thread.
        if (pendingReload != null) {
            // Stop the job.
            pendingReload.cancel(true);
        }

        // The 100 ms delay debounces bursts. For example, three camera moves within 100 ms lead to
        // one reload. The single-thread scheduler runs reloads one at a time.
        pendingReload = scheduler.schedule(new LayerReloadTask(this), 100, TimeUnit.MILLISECONDS);
    }

    /**
     * Sets the listener that is passed to the layer loader.
     * @param layerListener Callback to be notified on load.
     */
    public void setLayerListener(LevelDataCallback layerListener) {
        this.layerListener = layerListener;
    }

    /**
     * Sets a new selection for the layer loader.
     * @param filter New selection, may be null.
     * @return true if this causes a change to the content.
     */
    public boolean setSelection(@Nullable Level filter) {

        // A change is when the key differs, or when exactly one of the old and new filters is
        // null. Both null, or equal keys, count as unchanged.
        boolean dirty = true;

        // Check if this has changed.
        if (filter != null) {
            if (lastFilter != null && filter.getKey().equals(lastFilter.getKey())) {

                // Same selection as before.
                dirty = false;
            }
        } else if (lastFilter == null) {

            // Still no selection.
            dirty = false;
        }

        // Replaced even when unchanged, so the next reload uses the newest filter object.
        lastFilter = filter;

        return dirty;
    }
}
