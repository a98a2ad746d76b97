package de.talnolor.maps.manager;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.menu.actions.SimpleMenuAction;
import de.talnolor.data.Itinerary;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Journey;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.TrainJourney;
import de.talnolor.fragment.MenuAction;
import de.talnolor.maps.component.MapController;
import de.talnolor.maps.flyout.MapFlyout;
import de.talnolor.maps.items.MarkerView;
import de.talnolor.maps.layer.RouteOverlay;
import de.talnolor.maps.layer.TrainLayer;
import de.talnolor.maps.location.LocationSelectionListener;
import de.talnolor.maps.location.MapEventListener;
import de.talnolor.maps.marker.ProductEntry;
import de.talnolor.maps.overlay.LineNumberStatus;
import de.talnolor.maps.overlay.LiveMapListener;
import de.talnolor.maps.overlay.LiveMapSettings;
import de.talnolor.maps.overlay.MapConfig;
import de.talnolor.maps.overlay.MapOverlay;
import de.talnolor.maps.overlay.TrainsWithoutRtStatus;
import de.talnolor.maps.pojo.LiveMap;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.maps.screen.LiveMapPanel;
import de.talnolor.maps.tiles.HaitiTileLayer;
import de.talnolor.maps.view.HistoricPlaybackController;
import de.talnolor.maps.view.LiveMapButton;

import es.treenovum.desktop_app.ui.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Controls the live map: shows trains on the map and keeps their
 * positions updated.
 */
public class LiveMapManager implements LiveMapListener {
    final TalnolorActivityHost context;
    /** Reacts on lifecycle changes of the map screen. */
    private LocationSelectionListener mapListener;
    /** Reacts on camera moves and clicks on the map. */
    private MapEventListener clickListener;

    /**
     * The base screen which needs to be synchronized
     */
    final BasicMapScreen mapScreen;

    /**
     * Projects markers to screen positions
     */
    final MapController projection;

    /**
     * Settings of the live map
     */
    LiveMapSettings trainFilter;

    TrainLayer trainLayer;

    private LiveMapPanel liveScreen;

    private HistoricPlaybackController popup;
    private MenuAction historicAction;

    /** Controls the periodic refresh thread */
    RefreshController refresher;

    /** Mapped list of all visible markers known to the map */
    Map<String, ProductEntry> markers;

    AutoRefreshTask overlayUpdater;

    /** Tells if this manager should refresh its content periodically */
    private boolean enabled;

    /** Current map zoom level to adapt label style of arrow markers */
    volatile float zoom = 0.0f;

    /** Bounds of the last camera position */
    volatile GeoPoint[] highlightPoints;

    /** Internal flag to store, if this screen is active (interacts with user) */
    volatile boolean resumed = false;

    Handler handler = new Handler(Looper.getMainLooper());

    /** Time mode and time we currently look at. */
    CurrentTime referenceTime;
    int timeMode = 1;

    /** Object with information about filter if it is active and fixed points */
    MapFilterState filterState;

    RouteOverlay routeOverlay;

    /**
     * Network tile layer, only available if the map configuration provides one
     */
    private HaitiTileLayer networkOverlay;

    /**
     * Whether the flyout is closed when tapping on an empty part of the map
     */
    boolean autoDismiss = true;

    /** The key of the selected flyout */
    String selectedKey;

    private volatile boolean realtimeActive;

    /**
     * Explicit station to filter on
     */
    private GeoLocation stationFilter;

    boolean flyoutActive;

    /** Whether only the selected train is shown */
    volatile boolean exclusiveMode;

    /**
     * Requires mapScreen.getMapConfig() to be non-null, since initMapComponents dereferences it
     * without a check.
     */
    public LiveMapManager(final BasicMapScreen mapScreen, TalnolorActivityHost context,
                          MapController projection, LiveMapButton button) {
        // The helpers are created before initMapComponents runs, because it reads filterState, and
        // setEnabled may start the refresher and overlayUpdater when the map is already ready.
        mapListener = new MapStateListener(this);
        clickListener = new MapClickHandler(this);
        refresher = new RefreshController(this);
        markers = new ConcurrentHashMap<>();
        overlayUpdater = new AutoRefreshTask(mapScreen.getFlyoutController());
        filterState = new MapFilterState(this);

        this.context = context;
        this.mapScreen = mapScreen;
        this.projection = projection;
        filterState.setButton(button);

        mapScreen.addLocationSelectionListener(mapListener);
        mapScreen.addMapEventListener(clickListener);

        // Runs after context and mapScreen are assigned, because the settings and the live map
        // panel it creates read them.
        initMapComponents(); // initial filter states, live screen,...

        historicAction = new SimpleMenuAction(this::toggleLivePopup)
                .setShowAsActionIfRoom(false).setTitleResId(R.string.haf_livemap_historic_title)
                .setPriority(15).setVisible(false);

        routeOverlay = new RouteOverlay(mapScreen, this);
        if (mapScreen.getMapConfig() != null && mapScreen.getMapConfig().getNetworkLayerConfig() != null) {
            // The network tile layer is only created if the map configuration provides one
            networkOverlay = new HaitiTileLayer(context.getContext(), mapScreen.getMapConfig().getNetworkLayerConfig(), mapScreen);
            // Only the "network" layer id is set on this tile layer.
            networkOverlay.setLayerIds(new HashSet<>(Arrays.asList("network")));
            networkOverlay.setCacheDuration(500);
        }
    }

    /**
     * Creates the live map settings, sets the initial enabled state and
     * adds the live map panel to the map screen.
     */
    private void initMapComponents() {
        LiveMap mapConfig = mapScreen.getMapConfig().getLiveMap();

        trainFilter = new LiveMapSettings(mapScreen.getMapConfig().getProductConfig(), mapConfig, mapScreen.getMapConfig());
        trainFilter.setProducts(mapConfig != null ? mapConfig.getProducts() : null);
        if (mapConfig != null && mapConfig.getOptionTrainsWithoutRealtime()) {
            if (mapConfig.getTrainsWithoutRealtimeActivated()) {
                trainFilter.setTrainsWithoutRtStatus(TrainsWithoutRtStatus.Activated);
            } else {
                trainFilter.setTrainsWithoutRtStatus(TrainsWithoutRtStatus.Deactivated);
            }
        }

        if (mapConfig != null && mapConfig.getOptionTrainNumbers()) {
            trainFilter.setLineNumberStatus(LineNumberStatus.Activated);
        } else {
            trainFilter.setLineNumberStatus(LineNumberStatus.NotAvailable);
        }

        // No network layer without a configured and enabled one
        if (mapScreen.getMapConfig().getNetworkLayerConfig() == null
                || mapScreen.getMapConfig().getNetworkLayerConfig().getEnabled() == Boolean.FALSE) {
            trainFilter.setNetworkLayer(false);
        }

        // Restore stored settings
        if (mapScreen.getMapConfig().isSettingsPersistent()) {
            trainFilter.loadSettings(context.getContext());
        }

        // Created after loadSettings, so the layer starts with the restored product selection.
        trainLayer = new TrainLayer(context.getContext(), trainFilter.getProducts());

        // A stored choice wins over the configuration; null means nothing was stored yet.
        Boolean enable = trainFilter.getLiveMapEnabled();
        if (enable == null) {
            // Nothing stored, so the configuration decides
            enable = (mapConfig != null && mapConfig.isEnabled());
        }
        // At construction no connection or journey is set yet, so a filter switched on in the
        // configuration always starts the live map disabled here.
        if ((filterState.isConnectionFilterOn() && !filterState.hasConnection()) ||
                (filterState.isJourneyFilterOn() && !filterState.hasJourney())) {
            // A filter is switched on but has nothing to filter on
            enable = false;
        } else if (mapConfig != null && mapConfig.isEnabled()
                && !mapConfig.getLivemapButton()
                && (!filterState.isConnectionFilterOn() || filterState.hasConnection())
                && (!filterState.isJourneyFilterOn() || filterState.hasJourney())
                && !enable) {
            // Without a button the live map could not be switched on by the user
            enable = true;
        }
        // Before the map is ready this only stores the flag; refreshing starts with onResume.
        setEnabled(enable);

        trainFilter.setListener(this);
        liveScreen = new LiveMapPanel(context, mapScreen, trainFilter, this, mapScreen.getMapConfig());
        mapScreen.setLiveMapPanel(liveScreen);
    }

    /**
     * @return the filter which was used to initialize this manager
     */
    /**
     * The historic playback controls, once they were shown.
     */
    @Nullable
    public HistoricPlaybackController getTimeController() {
        return popup;
    }

    public LiveMapSettings getTrainFilter() {
        return trainFilter;
    }

    public void setFlyoutActive(boolean active) {
        flyoutActive = active;
    }

    public boolean isFlyoutActive() {
        return flyoutActive;
    }

    /**
     * Clears the selected train.
     */
    public void clearSelection() {
        // Only the key is dropped; the flyout itself is not closed here.
        selectedKey = null;
        overlayUpdater.isFlyoutVisible();
    }

    /**
     * Sets whether the live map is enabled and updates the refresh state
     * if the map screen is ready.
     * @param enabled whether trains should be shown and refreshed
     */
    public void setEnabled(boolean enabled) {
        // Stored even when the map is not ready, so a later onResume applies it.
        this.enabled = enabled;
        if (mapScreen.isMapReady()) {
            refreshState();
        }
    }

    private void refreshState() {
        // Disabling also removes all markers and closes a journey flyout via reset.
        if (isEnabledFlag()) {
            startRefresh();
        } else {
            stopRefresh();
            reset();
        }
    }

    /**
     * Removes all train markers from the map and closes a journey flyout
     * and the historic playback.
     */
    public void reset() {
        // The ConcurrentHashMap iterator allows entries to be removed while iterating, so no
        // ConcurrentModificationException is thrown.
        for (Map.Entry<String, ProductEntry> entry : markers.entrySet()) {
            String kID = entry.getKey();
            ProductEntry prodEntry = entry.getValue();
            if (prodEntry != null) {
                projection.showResult(prodEntry.getMarker().getJourney());
            }
            if (kID != null) {
                markers.remove(kID);
            }
        }
        // Close a journey flyout
        if (mapScreen.getFlyoutType() == TalnolorDataTypes.FlyoutType.JOURNEY) {
            // Only a journey flyout is closed; flyouts of other types stay open.
            mapScreen.showFlyout((MapFlyout) null);
        }
        if (popup != null) {
            popup.hide();
        }
    }

    /**
     * @return whether the live map is enabled
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setTrainFilterActive(boolean active) {
        // Only stores the value; the enabled state of this manager is not changed.
        if (mapScreen.getMapConfig().isSettingsPersistent()) {
            trainFilter.storeLiveMapEnabled(active);
        }
    }

    /**
     * Same value as isEnabled, used by the helper classes of this package.
     */
    final boolean isEnabledFlag() {
        return enabled;
    }

    private void startRefresh() {
        refresher.start();
        overlayUpdater.scheduleAutoRefresh();
        // we only show the historic button if a livemap is enabled and historic display is enabled
        if (mapScreen.getMapConfig().getLiveMap() != null && mapScreen.getMapConfig().getLiveMap().getHistoricMode()) {
            historicAction.setVisible(true);
        }
    }

    private void stopRefresh() {
        // Refreshing stops without removing markers; only refreshState clears them when disabled.
        refresher.stop();
        overlayUpdater.cancel();
        historicAction.setVisible(false);
    }

    /**
     * @param enabled whether the network layer may be shown
     */
    private void updateNetworkOverlay(boolean enabled) {
        if (networkOverlay != null) {
            // The layer is shown only if both the user setting and the given state allow it, so a
            // paused map always drops it.
            if (!trainFilter.isNetworkLayer() || !enabled) {
                mapScreen.removeTileLayer(networkOverlay);
            } else {
                mapScreen.addTileLayer(networkOverlay);
            }
        }
    }

    /**
     * Executed if settings have been changed to store them
     * and to show or hide the network layer
     */
    @Override
    public void onSettingsChanged() {
        if (mapScreen.getMapConfig().isSettingsPersistent()) {
            // Persist the changed settings
            trainFilter.saveSettings(context.getContext());
        }

        // Show or hide the network layer
        if (networkOverlay != null) {
            if (trainFilter.isNetworkLayer()) {
                // Unlike updateNetworkOverlay this also changes the layer's own enabled state.
                networkOverlay.setEnabled(true);
                mapScreen.addTileLayer(networkOverlay);
            } else {
                networkOverlay.setEnabled(false);
                mapScreen.removeTileLayer(networkOverlay);
            }
        }
    }

    private void toggleLivePopup() {
        // Created on first use; nothing happens while playback is not available.
        if (popup == null) {
            popup = new HistoricPlaybackController(context, mapScreen, this);
        }
        if (popup.isAvailable()) {
            if (popup.isActive()) {
                popup.hide();
            } else {
                popup.show();
            }
        }
    }

    /**
     * The new time was set to adpat to new time-visibility based on the information coming from outside
     *
     * @param time   new time which should be used to calculate visibility of trains and their position
     */
    public void setTime(CurrentTime time, int direction, boolean refresh) {
        // The direction is kept as timeMode, which starts at 1. Set before waking, so the refresh
        // asks for the new time.
        referenceTime = time; this.timeMode = direction;
        if (refresh) {
            // wake starts a refresh thread if none is running.
            refresher.wake();
        }
    }

    void applyZoomLevel(ProductEntry entry) {
        // Labels are only shown when zoomed in and line numbers are activated,
        // the realtime hint additionally if it is available and configured
        int zoomLevel;
        // The label mode is 0, 1 or 3. E.g. zoom 12 with line numbers activated and a realtime
        // hint configured gives 3, without the hint 1; zoom 9.5 always gives 0.
        if (zoom >= 10.0f && trainFilter.getLineNumberStatus() == LineNumberStatus.Activated) {
            zoomLevel = 1;
            LiveMap config = mapScreen.getMapConfig().getLiveMap();
            if (mapScreen.getMapConfig().isRealtimeAvailable() && config != null && config.getDrawRealtimeHint()) {
                zoomLevel = 3;
            }
        } else {
            zoomLevel = 0;
        }
        entry.applyLabelMode(zoomLevel, context.getContext());
    }

    /**
     * Applies the given connection or journey as filter of this manager.
     *
     * @param connection
     *            new connection used as filter
     * @param journey
     *            new journey used as filter
     * @param overlay
     *            the overlay whose points are used for the viewport
     */
    public void applyFilter(Itinerary connection, Journey journey, MapOverlay overlay) {
        filterState.update(connection, journey, overlay);
    }

    /**
     * @return whether the live map button should be shown
     */
    public boolean shouldShowButton() {
        MapConfig mapConfig = mapScreen.getMapConfig();
        // The filter part is false only when both filters are on in the configuration and neither
        // a connection nor a journey is set.
        return mapConfig != null && mapConfig.getLiveMap() != null &&
                mapConfig.getLiveMap().getLivemapButton() &&
                (!filterState.isConnectionFilterOn() || filterState.hasConnection() ||
                        !filterState.isJourneyFilterOn() || filterState.hasJourney());
    }

    /**
     * @param target the journey for which a key should be generated for later
     *               lookup in {@link #markers}.
     * @return the key of the marker of this journey.
     */
    String buildKey(Journey target) {
        // Keys in markers are built the same way, so lookups must go through this method;
        // getDetails() must be non-null.
        return target.getName() + target.getDetails().getId();
    }

    /**
     * @return the key of the marker of this train, see {@link #buildKey(Journey)}
     */
    public String keyOf(TrainJourney target) {
        return buildKey(target);
    }

    /**
     * Shows the moved marker on the map. The map components redraw a marker as soon as one of its
     * properties is set, so there is nothing left to draw here.
     */
    void updateMarker(MarkerView marker) {
    }

    public boolean isExclusiveMode() {
        return exclusiveMode;
    }

    /**
     * @param exclusive whether only the selected train is shown
     */
    public void setExclusiveMode(boolean exclusive) {
        exclusiveMode = exclusive;
    }

    /**
     * Refreshes the trains on the map as soon as possible.
     */
    public void update() {
        if (enabled && resumed) {
            refresher.wake();
        }
    }

    final void onResume() {
        // If disabled, this also clears the markers.
        refreshState();
        updateNetworkOverlay(true);
    }

    final void onPause() {
        // Markers are kept while paused; refreshing resumes in onResume.
        stopRefresh();
        updateNetworkOverlay(false);
    }

    /**
     * Sets whether realtime is active and wakes the refresher.
     */
    public void setRealtimeActive(boolean value) {
        realtimeActive = value;
        // wake starts a refresh thread even when disabled; refreshState below stops it again and
        // clears the markers.
        refresher.wake();
        if (!enabled && mapScreen.isMapReady()) {
            refreshState();
        }
    }

    public boolean isRealtimeActive() {
        return realtimeActive;
    }

    /**
     * @param station the station to filter on
     */
    public void setStationFilter(GeoLocation station) {
        stationFilter = station;
    }

    /**
     * Resolves whether the explicitly set station filter or the
     * station selected on the map should be used.
     * @return the base station to use for the filter or null if none is available
     */
    /*package*/@Nullable
    GeoLocation resolveStationFilter() {
        LiveMap config = mapScreen.getMapConfig().getLiveMap();
        if (config == null) {
            return null;
        }
        GeoLocation stationFilter = this.stationFilter;
        // An explicitly set station always wins, even if the configuration disables the station
        // filter.
        if (stationFilter == null && config.getStationFilter()) {
            // no explicit station filter is set, so the station selected on the map is used
            if (!config.getStationFilterAsButton() || isRealtimeActive()) {
                // In button mode the selected location is used only while realtime is active.
                stationFilter = mapScreen.getSelectedLocation();
            }
        }
        return stationFilter;
    }

    /**
     * @param dismiss whether the flyout is closed when tapping on an empty part of the map
     */
    public void setAutoDismiss(boolean dismiss) {
        autoDismiss = dismiss;
    }

    public void setSelectedKey(Journey mark) {
        selectedKey = buildKey(mark);
    }

    public RouteOverlay getRouteOverlay() {
        return routeOverlay;
    }

    /**
     * Calculate the bearing of an arrow facing this direction symbol
     * @param bearing direction index, 32 steps make a full circle
     * @return bearing 0..360 where to face this arrow
     */
    public float bearingToDegrees(int bearing) {
        // Each step is 360/32 = 11.25 degrees, and the degrees decrease as the index grows, with
        // index 0 at 90. E.g. 8 gives 0, 16 gives 270 and 24 gives 180.
        float result = (-1) * (bearing * (360f / 32f) - 90.0f);
        if (result < 0) {
            result += 360;
        }

        float difference = result - 0;
        // Indices outside 0..31 are folded once; e.g. -32 gives 450 and comes back as 90.
        if (difference < 0.0f) {
            difference += 360;
        } else if (difference > 360) {
            difference -= 360;
        }
        return difference;
    }
}
