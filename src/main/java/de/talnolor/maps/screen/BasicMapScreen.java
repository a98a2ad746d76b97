/*
 * A fragment that owns one map component, built from the named MapConfig, and everything drawn on
 * it. Overlays are kept in the screen's own list and handed to the component right away once the
 * fragment is added, otherwise in onStart. Camera changes go through applyOptions, which remembers
 * the options and posts the move to the main-thread handler. onCreateView builds the view tree and
 * creates the flyout controller, the layer manager (lazily, via getMapState) and the live map
 * manager. Selection goes through the SelectionLayer. Lifecycle steps reach the selection
 * listeners as StateItem events.
 */
package de.talnolor.maps.screen;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionWalkSection;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Journey;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.ItinerarySection;
import de.talnolor.data.SegmentList;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.maps.MapController;
import de.talnolor.maps.MapProviderFactory;
import de.talnolor.maps.camera.SingleItemCamera;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.flyout.MapFlyout;
import de.talnolor.maps.floorchooser.FloorChooserViewModel;
import de.talnolor.maps.floorchooser.FloorSelectionListener;
import de.talnolor.maps.info.MapInformationProvider;
import de.talnolor.maps.item.LifecycleState;
import de.talnolor.maps.item.MapViewport;
import de.talnolor.maps.item.StateItem;
import de.talnolor.maps.location.LocationSelectionListener;
import de.talnolor.maps.location.MapEventListener;
import de.talnolor.maps.manager.FlyoutController;
import de.talnolor.maps.manager.FlyoutState;
import de.talnolor.maps.manager.LiveMapManager;
import de.talnolor.maps.manager.MapModeController;
import de.talnolor.ui.view.MultiStateToggleButton;
import de.talnolor.maps.manager.MapHintManager;
import de.talnolor.maps.manager.MapLayerManager;
import de.talnolor.maps.manager.MarkerManager;
import de.talnolor.maps.marker.MapMarker;
import de.talnolor.maps.overlay.LiveMapSettings;
import de.talnolor.maps.overlay.MapConfig;
import de.talnolor.maps.overlay.MapItemSource;
import de.talnolor.maps.overlay.MapOverlay;
import de.talnolor.maps.overlay.OverlayFactory;
import de.talnolor.maps.overlay.TrafficLayerController;
import de.talnolor.maps.view.BasicMapFooterView;
import de.talnolor.maps.view.BasicFlyout;
import de.talnolor.maps.view.BasicMapHeaderView;
import de.talnolor.maps.view.DefaultMapContent;
import de.talnolor.location.picker.AddressPickListener;
import de.talnolor.data.live.LiveItem;
import de.talnolor.utils.ListenerEvent;
import de.talnolor.utils.CurrentLocationProvider;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * A screen showing a map: the map component of the configured style, the overlays put on it, a
 * selected location with its flyout, and the optional header, footer and content views.
 */
public class BasicMapScreen extends TalnolorFragment {

    /**
     * Notifies the map listeners of this screen.
     */
    static final class MapListeners {
        /**
         * Guarded by the instance lock. Only add, remove and copy touch it.
         */
        private final List<MapEventListener> listeners = new ArrayList<>();

        synchronized void add(MapEventListener listener) {
            // Null and already registered listeners are ignored.
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        synchronized void remove(MapEventListener listener) {
            listeners.remove(listener);
        }

        private synchronized List<MapEventListener> copy() {
            // Returns a snapshot taken under the lock, so fire calls listeners without holding the
            // lock.
            return new ArrayList<>(listeners);
        }

        void fire(ListenerEvent<MapEventListener> event) {
            for (MapEventListener listener : copy()) {
                // A listener that removes itself while being called does not disturb the loop,
                // because the loop runs over a snapshot.
                event.fireEvent(listener);
            }
        }
    }

    /**
     * Zooms the map on behalf of the overlays.
     */
    private final class ZoomHandler implements de.talnolor.maps.MapEventListener {
        @Override
        public void requestZoom(int zoom, Runnable callback) {
            // Keeps the current center and only changes the zoom. While the component reports no
            // center, no camera change is made.
            GeoPoint center = getCenter();
            if (center != null) {
                applyOptions(new MapOptions().setBounds(center).setDefaultZoom(zoom));
            }
            if (callback != null) {
                // The callback is posted after applyOptions has posted the camera move to the same
                // main-thread handler, so it runs after that move. It is posted even when no move
                // was made.
                handler.post(callback);
            }
        }

        @Override
        public void onOverlayUpdated(@NonNull MapOverlay overlay) {
        }

        @Override
        public void onOverlayClicked(@NonNull MapOverlay overlay) {
        }
    }

    /**
     * Told of each camera change asked for on this screen.
     */
    interface MapSelectionListener {
        void onMapSelectionChanged(MapOptions options);
    }

    public final TalnolorActivityHost host;
    /**
     * Applies the camera changes to the map.
     */
    final MapSelectionListener pendingItems = options -> BasicMapScreen.this.mapComponent.setOptions(options);
    @Nullable
    MapSelectionListener selectionListener;
    /**
     * Bound to the main looper. Every posted camera move, flyout task and zoom callback therefore
     * runs on the UI thread in the order posted.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    final MapListeners listeners = new MapListeners();
    final de.talnolor.maps.MapEventListener mapEventHandler = new ZoomHandler();
    final MapConfig mapConfig;
    final de.talnolor.maps.component.MapController mapComponent;
    /**
     * Holds the selected location and its marker. getSelectedLocation, selectLocation and
     * deselectLocation all delegate to it.
     */
    final SelectionLayer locationLayer;
    /**
     * The events shown in location flyouts; none on a plain map.
     */
    @Nullable
    SegmentList flyoutListener;
    /**
     * The map actions offered by the alternative location flyout.
     */
    int alternativeFlyoutListener;
    @Nullable
    FlyoutController flyoutManager;
    @Nullable
    BasicMapHeaderView headerView;
    @Nullable
    BasicMapFooterView footerView;
    @Nullable
    protected DefaultMapContent content;
    View rootView;
    @Nullable
    StationListFragment stationList;
    @Nullable
    MultiStateToggleButton modeBar;
    /**
     * Switches between the map modes and the station list, if the configuration offers a mode
     * chooser.
     */
    @Nullable
    MapModeController modeController;
    /**
     * How the station list is sorted.
     */
    final ListSettings listSettings = new ListSettings();
    final MapHintManager hintManager;
    private final MarkerManager markerManager;
    /**
     * setCurrentPosition may be called from any thread; runOnUi moves the marker update to the
     * main thread.
     */
    private final MapViewModel mapViewModel = new MapViewModel(position -> runOnUi(() -> BasicMapScreen.this.markerManager.showStartMarker(position)));
    private final FloorChooserViewModel floorChooserViewModel = new FloorChooserViewModel();
    private final List<FloorSelectionListener> floorListeners = new ArrayList<>();
    private final List<LocationSelectionListener> selectionListeners = new ArrayList<>();
    /**
     * The screen's own record of its overlays. It outlives view recreation, so onStart and
     * onRestored can add every overlay the component does not contain.
     */
    private final List<MapOverlay> overlays = new ArrayList<>();
    /**
     * Tile layers given to addTileLayer; onStart hands them to the component again.
     */
    private final List<MapController> tileLayers = new ArrayList<>();
    private final List<MapItemSource> itemSources = new ArrayList<>();
    /**
     * Passed as the event listener to every overlay built by the create methods below.
     */
    private final ForwardingMapListener overlayListener;
    @Nullable
    private MapLayerManager layerManager;
    @Nullable
    private LiveMapManager liveMapManager;
    @Nullable
    private Object liveMapPanel;
    @Nullable
    private MapInformationProvider informationProvider;
    @Nullable
    private MapFlyout flyout;
    /**
     * The last options given to applyOptions. Nothing here clears it, so onStart moves the camera
     * to the last requested view on every start.
     */
    @Nullable
    private MapOptions pendingOptions;
    /**
     * Stays null until getDefaultViewport or setViewport sets it. While it is null and no options
     * are pending, onStart fits the camera to the content.
     */
    @Nullable
    private MapViewport defaultViewport;
    @Nullable
    private AddressPickListener locationListener;
    private int locationListenerRequest;
    private int locationListenerAltRequest;
    @Nullable
    private View.OnClickListener mapClickListener;
    @Nullable
    private CharSequence mapContentDescription;
    private boolean previewMode;
    private boolean overviewEnabled = true;
    private int overviewButtonsMask;
    private boolean liveMapEnabled;
    private boolean stationFilterEnabled;
    private boolean levelsEmpty = true;
    @Nullable
    private GeoPoint focusPoint;
    @Nullable
    private GeoLocation startLocation;
    @Nullable
    private Itinerary connection;
    @Nullable
    private GeoPoint viewportCenter;
    private float viewportZoom;
    /**
     * Map padding in left, top, right, bottom order, the argument order of zoomToBox.
     */
    private final int[] padding = new int[4];

    /**
     * @param configName the name of the map configuration, e.g. "livemap" or "picker"
     * @param host       the activity host
     * @param parent     the screen to return to
     */
    public BasicMapScreen(@Nullable String configName, TalnolorActivityHost host, @Nullable TalnolorFragment parent) {
        // Delegates to the full constructor with no content, header or footer view.
        this(configName, host, parent, null, null, null);
    }

    public BasicMapScreen(TalnolorActivityHost host, @Nullable TalnolorFragment parent) {
        this(null, host, parent);
    }

    public BasicMapScreen(@Nullable String configName, TalnolorActivityHost host, @Nullable TalnolorFragment parent,
                          @Nullable DefaultMapContent content, @Nullable BasicMapHeaderView header, @Nullable BasicMapFooterView footer) {
        super(host);
        this.host = host;
        this.content = content;
        this.headerView = header;
        this.footerView = footer;
        Context context = host.getContext();
        // The configuration must exist before the component, which is built from it.
        this.mapConfig = MapConfig.forName(context, configName);
        this.mapComponent = MapProviderFactory.getInstance().createComponent(context, mapConfig);
        this.hintManager = new MapHintManager(context);
        // The marker manager is created before the selection layer, which receives it.
        this.markerManager = new MarkerManager(context, mapComponent);
        this.locationLayer = new SelectionLayer(this, markerManager);
        this.overlayListener = new ForwardingMapListener(this);
        // The component reports map events through a MapActionListener holding this screen.
        this.mapComponent.setMapEventListener(new MapActionListener(this));
        if (content != null) {
            content.setMapScreen(this);
        }
        floorChooserViewModel.setFloorSelectionListener(level -> {
            // Forwards a floor choice to a copy of the registered listeners, so listeners may be
            // added or removed while one is being called.
            for (FloorSelectionListener listener : new ArrayList<>(floorListeners)) {
                listener.onFloorSelected(level);
            }
        });
        if (parent != null) {
            setOnBackTarget(parent);
        }
    }

    // ---------------------------------------------------------------- lifecycle and views

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        RelativeLayout root = new RelativeLayout(context);
        rootView = root;
        // The view tree is root, then a touch receiver, then the map container. setContent later
        // puts the map fragment into frag_map_container by its id.
        FrameLayout touchReceiver = new FrameLayout(context);
        touchReceiver.setId(R.id.view_touch_receiver);
        root.addView(touchReceiver, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout mapContainer = new FrameLayout(context);
        mapContainer.setId(R.id.frag_map_container);
        touchReceiver.addView(mapContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Applies a description or click listener set before the view existed; the setters only
        // store them until then.
        if (mapContentDescription != null) {
            mapContainer.setContentDescription(mapContentDescription);
        }
        if (mapClickListener != null) {
            mapContainer.setOnClickListener(mapClickListener);
        }
        if (headerView != null) {
            // The header, footer and content views are kept across view recreation. A view may
            // have only one parent, so each is removed from the old root before being added again.
            detachFromParent(headerView);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            root.addView(headerView, params);
        }
        if (footerView != null) {
            detachFromParent(footerView);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            root.addView(footerView, params);
        }
        if (mapConfig.isModeChooserEnabled() && !previewMode) {
            // The controller survives view recreation and is made only once; the toggle bar is
            // built fresh and wired to it on each call.
            if (modeController == null) {
                modeController = new MapModeController(context, this, mapComponent, new MapModeSwitcher(this));
            }
            modeBar = new MultiStateToggleButton(context);
            modeController.setupModeToggle(modeBar);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            root.addView(modeBar, params);
        }
        if (content != null) {
            detachFromParent(content);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            root.addView(content, params);
            content.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                // Reports only a moved top-left corner. A change of size alone does not call
                // onMapOffsetChanged.
                if (left != oldLeft || top != oldTop) {
                    onMapOffsetChanged(left, top, oldLeft, oldTop);
                }
            });
        }
        // Added after header, footer and content, so RelativeLayout draws the hint strip above
        // them.
        FrameLayout hints = new FrameLayout(context);
        RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        root.addView(hints, hintParams);
        hintManager.attachHints(hints);
        // Added last, so the flyout is drawn above every other view of the screen.
        FrameLayout flyoutHolder = new FrameLayout(context);
        RelativeLayout.LayoutParams holderParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        holderParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(flyoutHolder, holderParams);
        BasicFlyout flyoutView = new BasicFlyout(context);
        flyoutView.setId(R.id.view_map_flyout);
        flyoutHolder.addView(flyoutView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (!previewMode) {
            // a view made anew starts with its flyout closed, so nothing stays selected without one
            if (flyoutManager != null) {
                // A non-null controller here means the view is being rebuilt, so the old selection
                // is dropped before the new controller takes over.
                locationLayer.selectLocation(null);
            }
            // A new controller is bound to each new root view.
            flyoutManager = new FlyoutController(root, true, this);
            if (mapConfig.getQuickSelection() != null) {
                // Starts the layer manager, which loads the markers of the configured layers.
                getMapState();
            }
            // The live map manager is made once, on the first non-preview view of a configuration
            // that has live map settings.
            if (liveMapManager == null && mapConfig.getLiveMap() != null) {
                // Needs the flyout controller, whose flyouts it refreshes.
                liveMapManager = new LiveMapManager(this, host, mapComponent, null);
            }
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView was set by onCreateView and the fragment is added, so setContent puts the map
        // fragment in place instead of returning early.
        setContent(mapComponent.getFragment());
    }

    private static void detachFromParent(View view) {
        // Only a ViewGroup parent can give the view up; a view without a parent is left as it is.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applies the preview state again, because the component may have been recreated with the
        // view.
        mapComponent.setZoomEnabled(!previewMode);
        // Reapplies the stored padding.
        mapComponent.zoomToBox(padding[0], padding[1], padding[2], padding[3]);
        for (MapOverlay overlay : new ArrayList<>(overlays)) {
            if (!mapComponent.containsLayer(overlay)) {
                // Adds overlays that addOverlay stored while the fragment was not added, and
                // re-adds any the component lost, without adding one twice.
                mapComponent.addLayer(overlay);
            }
        }
        for (MapController layer : tileLayers) {
            // Every tile layer is handed to the component again on each start.
            mapComponent.addCustomLayer(layer);
        }
        // Chooses the camera in priority order: the last requested options, else a fit to the
        // content when no default viewport exists. With a default viewport and no pending options
        // the camera is left as it is.
        if (pendingOptions != null) {
            mapComponent.setOptions(pendingOptions);
        } else if (defaultViewport == null) {
            zoomToContent();
        }
        // Sent after layers and camera are set, so listeners see a prepared map.
        notifyLifecycle(LifecycleState.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        notifyLifecycle(LifecycleState.RESUME);
    }

    @Override
    public void onPause() {
        // Pause and stop tell listeners before calling super, the reverse of start and resume, so
        // listeners act while the fragment is still running.
        notifyLifecycle(LifecycleState.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        notifyLifecycle(LifecycleState.STOP);
        super.onStop();
    }

    /**
     * Tells the selection listeners, e.g. the live map and the layers, where the screen is in its
     * lifecycle.
     */
    private void notifyLifecycle(LifecycleState state) {
        // Iterates a copy, so a listener may register another one while being told.
        for (LocationSelectionListener listener : new ArrayList<>(selectionListeners)) {
            listener.onLocationSelected(new StateItem(state));
        }
    }

    @Override
    public void onDestroyView() {
        // The hint container belongs to the view being destroyed; onCreateView attaches hints to a
        // new one.
        hintManager.detachHints();
        super.onDestroyView();
    }

    /**
     * Shows the given fragment, the map or the station list, in the map area.
     */
    public void setContent(@NonNull Fragment fragment) {
        // Before onCreateView, or when the fragment is not added, the call does nothing, and
        // onViewCreated later shows the map.
        if (rootView == null || !isAdded()) {
            return;
        }
        getChildFragmentManager().beginTransaction()
                .replace(R.id.frag_map_container, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Applies the padding of the map again, e.g. after the header or the mode bar changed.
     */
    public void updateLayout() {
        int bottom = padding[3];
        if (stationList == null && modeBar != null) {
            // The mode bar covers the map bottom only while no station list is shown. Example:
            // bottom padding 40 and a bar 120 px high give 160. Before layout the bar's height is
            // 0.
            bottom += modeBar.getHeight();
        }
        mapComponent.zoomToBox(padding[0], padding[1], padding[2], bottom);
    }

    /**
     * Builds the map of a connection screen; subclasses put their own listener in between.
     */
    protected ForwardingMapListener createMapScreen(@Nullable ItinerarySection section) {
        // The section is not used; the default listener forwards to this screen.
        return new ForwardingMapListener(this);
    }

    public void init() {
        // Before the fragment is added nothing happens; onStart fits the content itself when no
        // options or viewport are set.
        if (isAdded()) {
            zoomToContent();
        }
    }

    public void enablePreviewMode() {
        previewMode = true;
        // Also hides the compass. onStart later only re-disables zoom, while prepareViews applies
        // both.
        mapComponent.setZoomEnabled(false);
        mapComponent.setCompassVisible(false);
    }

    public void setPreviewClickListener(@Nullable View.OnClickListener listener) {
        setMapClickListener(listener);
    }

    public void setOnMapClickListener(@Nullable View.OnClickListener listener) {
        setMapClickListener(listener);
    }

    public void setPreviewClickListener(@Nullable View.OnClickListener listener, @Nullable CharSequence description) {
        setMapClickListener(listener);
        setMapContentDescription(description);
    }

    /**
     * A map that is not interactive takes no gestures, as a preview.
     */
    public void setInteractive(boolean interactive) {
        // Changing interactivity also applies it to the component at once, through prepareViews.
        previewMode = !interactive;
        prepareViews();
    }

    /**
     * Applies whether the map is a preview to the map component.
     */
    public void prepareViews() {
        mapComponent.setZoomEnabled(!previewMode);
        mapComponent.setCompassVisible(!previewMode);
    }

    public void setMapClickListener(@Nullable View.OnClickListener listener) {
        mapClickListener = listener;
        // Stored for later views and applied to the current container when one exists.
        if (rootView != null) {
            rootView.findViewById(R.id.frag_map_container).setOnClickListener(listener);
        }
    }

    public void setMapContentDescription(@Nullable CharSequence description) {
        mapContentDescription = description;
        if (rootView != null) {
            rootView.findViewById(R.id.frag_map_container).setContentDescription(description);
        }
    }

    public void setOverviewEnabled(boolean enabled) {
        overviewEnabled = enabled;
    }

    public void setOverviewButtonsMask(int mask) {
        overviewButtonsMask = mask;
    }

    /**
     * Whether the screen may be slid aside: not while a flyout is open.
     */
    @Override
    public boolean isSlidingAllowed() {
        // Only checks the flyout field, which showFlyout sets even before a flyout controller
        // exists.
        return flyout == null && super.isSlidingAllowed();
    }

    /**
     * Called when the content over the map has moved from (oldLeft, oldTop) to (left, top).
     */
    public void onMapOffsetChanged(int left, int top, int oldLeft, int oldTop) {
    }

    public boolean isCardAllowed() {
        return true;
    }

    public void runOnUi(Runnable runnable) {
        // On the main thread the runnable runs before this returns; from any other thread it is
        // posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public void announce(@StringRes int text) {
        // Without a view nothing is announced.
        if (rootView != null) {
            rootView.announceForAccessibility(getContext().getString(text));
        }
    }

    public void showNotification(@StringRes int text) {
        hintManager.showHint(TalnolorDataTypes.MapHintType.NOTIFICATION, text);
    }

    public void showLoading() {
        hintManager.showHint(TalnolorDataTypes.MapHintType.LOADING_INDICATOR, R.string.haf_map_notification_loading);
    }

    /**
     * Shows this map as a screen of its own, e.g. from a preview.
     */
    public void openScreen() {
        host.getScreenNavigation().showScreen(this, null, 9);
    }

    /**
     * Runs the click action of the map, as a tap on a preview does.
     */
    public void performAction() {
        if (mapClickListener != null) {
            // Passes the root view as the clicked view; before onCreateView that is null.
            mapClickListener.onClick(rootView);
        }
    }

    // ---------------------------------------------------------------- map state

    public MapConfig getMapConfig() {
        return mapConfig;
    }

    public boolean isMapReady() {
        return mapComponent.isMapReady();
    }

    @Nullable
    public GeoPoint getCenter() {
        return mapComponent.getCenter();
    }

    public float getZoom() {
        return mapComponent.getZoomScale();
    }

    /**
     * The state of the map: visible area, zoom and the layers switched on.
     */
    public TrafficLayerController getMapViewport() {
        // Creates the layer manager on first use, like getMapState.
        return getMapState();
    }

    /**
     * The configuration the layers of this map come from.
     */
    public MapConfig getMapLayers() {
        return mapConfig;
    }

    public Point toScreenLocation(@NonNull GeoPoint point, @Nullable Point output) {
        return mapComponent.toScreenPoint(point, output);
    }

    public GeoPoint fromScreenLocation(@NonNull Point point) {
        return mapComponent.fromScreenPoint(point.x, point.y);
    }

    /**
     * The locations marked by the overlays of this map within the box spanned by the points.
     */
    public List<GeoLocation> findLocations(@NonNull GeoPoint[] box) {
        List<GeoLocation> found = new ArrayList<>();
        // A box without two corners yields an empty list.
        if (box.length < 2 || box[0] == null || box[1] == null) {
            return found;
        }
        // Sorts the corners, so either corner may come first. Example: (50, 13) and (48, 11) give
        // latitudes 48 to 50 and longitudes 11 to 13.
        double minLat = Math.min(box[0].getLatitude(), box[1].getLatitude());
        double maxLat = Math.max(box[0].getLatitude(), box[1].getLatitude());
        double minLon = Math.min(box[0].getLongitude(), box[1].getLongitude());
        double maxLon = Math.max(box[0].getLongitude(), box[1].getLongitude());
        for (MapOverlay overlay : overlays) {
            for (de.talnolor.maps.MapMarker marker : overlay.getMarkers()) {
                GeoLocation location = marker.getLocation();
                GeoPoint point = location != null ? location.getGeoPoint() : null;
                // Edges count as inside, and a location marked by several overlays is listed once,
                // by equals. Only markers of overlays in this screen's list are searched.
                if (point != null && point.getLatitude() >= minLat && point.getLatitude() <= maxLat
                        && point.getLongitude() >= minLon && point.getLongitude() <= maxLon && !found.contains(location)) {
                    found.add(location);
                }
            }
        }
        return found;
    }

    void updateViewport(GeoPoint center, float zoom) {
        viewportCenter = center;
        viewportZoom = zoom;
    }

    public MapViewport getDefaultViewport() {
        // Made on first use from the current center, or (0, 0) while the map reports none. It is
        // then kept, so later camera moves do not change it.
        if (defaultViewport == null) {
            GeoPoint center = getCenter();
            defaultViewport = new SingleItemCamera(center != null ? center : new GeoPoint(0, 0), new MapOptions());
        }
        return defaultViewport;
    }

    public void setViewport(@NonNull MapViewport viewport) {
        defaultViewport = viewport;
        // Stores the viewport so zoomToDefault and onStart use it, then moves the camera to it.
        applyOptions(new MapOptions().setBounds(viewport.getCenter()).setDefaultZoom(viewport.getZoom()));
    }

    /**
     * Moves the camera as the options say; before the map is shown the options are kept.
     */
    public void applyOptions(@NonNull MapOptions options) {
        // Overwrites the previous request. onStart applies the newest one, and each call also
        // posts its own move to the main-thread handler.
        pendingOptions = options;
        handler.post(new MapSelectionRunnable(this, options));
    }

    public void applyMapOptions(@NonNull MapOptions options) {
        applyOptions(options);
    }

    public void setMapOptions(@NonNull MapOptions options) {
        applyOptions(options);
    }

    public void setCenter(@NonNull GeoPoint center) {
        // Keeps the current zoom when it is positive, else uses 14.5. Example: before the map
        // reports a zoom, getZoom is 0 and the camera centers at 14.5.
        applyOptions(new MapOptions().setBounds(center).setDefaultZoom(getZoom() > 0 ? getZoom() : 14.5f));
    }

    public void setFocusPoint(@Nullable GeoPoint point) {
        focusPoint = point;
        // The start marker gets the point even when it is null; only a non-null point moves the
        // camera.
        markerManager.showStartMarker(point);
        if (point != null) {
            setCenter(point);
        }
    }

    public void setMapPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        // Applies at once, adding the mode bar height as updateLayout does.
        updateLayout();
    }

    public void setPadding(int left, int top, int right, int bottom) {
        setMapPadding(left, top, right, bottom);
    }

    public void setMapPaddingTop(int top) {
        // Changes only the top padding and keeps the other three.
        setMapPadding(padding[0], top, padding[2], padding[3]);
    }

    public void zoomToDefault() {
        if (defaultViewport != null) {
            setViewport(defaultViewport);
        } else {
            zoomToContent();
        }
    }

    /**
     * Fits the camera to all markers and lines of the overlays on the map.
     */
    public void zoomToContent() {
        List<GeoPoint> points = new ArrayList<>();
        // Gathers marker positions and line points from every overlay. The focus point is added so
        // it stays in view.
        for (MapOverlay overlay : overlays) {
            collectPoints(overlay, points);
        }
        if (focusPoint != null) {
            points.add(focusPoint);
        }
        // With no points the camera is not touched.
        if (!points.isEmpty()) {
            applyOptions(new MapOptions().setBounds(points.toArray(new GeoPoint[0])));
        }
    }

    private static void collectPoints(MapOverlay overlay, List<GeoPoint> points) {
        for (de.talnolor.maps.MapMarker marker : overlay.getMarkers()) {
            // Markers without a location are skipped.
            if (marker.getLocation() != null) {
                points.add(marker.getLocation().getGeoPoint());
            }
        }
        for (de.talnolor.maps.RoutePolyline line : overlay.getPolylines()) {
            points.addAll(line.getPoints());
        }
    }

    public void zoomToPresenter(@Nullable MapOverlay overlay, boolean animated) {
        zoomToOverlay(overlay, animated);
    }

    public void zoomToArea(@Nullable MapOverlay area, boolean animated, @Nullable Integer offset) {
        zoomToOverlayWithOffset(area, animated, offset);
    }

    public void zoomTo(@Nullable MapOverlay overlay) {
        zoomToOverlay(overlay, true);
    }

    public void zoomToOverlay(@Nullable MapOverlay overlay, boolean animated) {
        // A null overlay, or one with no points, leaves the camera as it is.
        if (overlay == null) {
            return;
        }
        List<GeoPoint> points = new ArrayList<>();
        collectPoints(overlay, points);
        if (!points.isEmpty()) {
            applyOptions(new MapOptions().setBounds(points.toArray(new GeoPoint[0])).setCompass(animated));
        }
    }

    /**
     * Fits the camera to the overlay, keeping the given number of pixels free above it.
     */
    public void zoomToOverlayWithOffset(@Nullable MapOverlay overlay, boolean animated, @Nullable Integer offset) {
        if (overlay == null) {
            return;
        }
        List<GeoPoint> points = new ArrayList<>();
        collectPoints(overlay, points);
        if (!points.isEmpty()) {
            applyOptions(new MapOptions().setBounds(points.toArray(new GeoPoint[0])).setCompass(animated)
                    .setStyleId(offset != null ? offset : null));
        }
    }

    // ---------------------------------------------------------------- overlays

    public List<MapOverlay> getOverlays() {
        // Returns a copy, so changing the result does not add or remove overlays.
        return new ArrayList<>(overlays);
    }

    /**
     * Puts the overlay on the map.
     *
     * @return the overlay
     */
    public MapOverlay addOverlay(@Nullable MapOverlay overlay) {
        // Null and already added overlays are ignored, and the argument is returned either way.
        if (overlay != null && !overlays.contains(overlay)) {
            overlays.add(overlay);
            // The overlay gets the hint manager when it joins the list; removeOverlay detaches it
            // again.
            overlay.attach(hintManager);
            // Until the fragment is added the overlay is only stored, and onStart puts it on the
            // component.
            if (isAdded()) {
                mapComponent.addLayer(overlay);
            }
        }
        return overlay;
    }

    /**
     * Puts the overlay on the map and, if asked to, fits the camera to it.
     */
    public MapOverlay addOverlay(@Nullable MapOverlay overlay, boolean zoom) {
        addOverlay(overlay);
        // Zooms even when the overlay was already on the map and nothing was added.
        if (zoom) {
            zoomToOverlay(overlay, false);
        }
        return overlay;
    }

    /**
     * Puts the route of the connection on the map.
     */
    public MapOverlay addOverlay(@NonNull Itinerary connection) {
        return addOverlay(createRouteOverlay(connection));
    }

    public MapOverlay showOverlay(@Nullable MapOverlay overlay, boolean zoom) {
        return addOverlay(overlay, zoom);
    }

    public void removeOverlay(@Nullable MapOverlay overlay) {
        // Only overlays in the list are removed. The component loses the layer before the overlay
        // is detached, the reverse of adding.
        if (overlay != null && overlays.remove(overlay)) {
            mapComponent.removeLayer(overlay);
            overlay.detach();
        }
    }

    public void clearOverlays(@NonNull List<MapOverlay> toRemove) {
        // Iterates a copy, so the list passed in may change while overlays are removed.
        for (MapOverlay overlay : new ArrayList<>(toRemove)) {
            removeOverlay(overlay);
        }
    }

    /**
     * Redraws an overlay whose data has changed.
     */
    void redrawOverlay(@NonNull MapOverlay overlay) {
        // Removing and adding the layer again makes the component draw the overlay anew. Overlays
        // not yet on the component are left to onStart.
        if (overlays.contains(overlay) && mapComponent.containsLayer(overlay)) {
            mapComponent.removeLayer(overlay);
            mapComponent.addLayer(overlay);
        }
    }

    public MapOverlay createOverlay(@NonNull GeoLocation location) {
        // Creates the overlay but does not add it; callers pass it to addOverlay.
        return OverlayFactory.createLocationOverlay(getContext(), location, overlayListener);
    }

    public MapOverlay createOverlay(@NonNull SegmentList segments) {
        return OverlayFactory.createSegmentOverlay(getContext(), segments, overlayListener);
    }

    public MapOverlay createOverlay(@NonNull List<LiveItem> items) {
        // Unlike the other create methods, this one also adds the overlay to the map.
        return addOverlay(OverlayFactory.createLiveItemOverlay(getContext(), items, overlayListener));
    }

    public MapOverlay createJourneyOverlay(@NonNull Journey journey) {
        return OverlayFactory.createJourneyOverlay(getContext(), journey, overlayListener);
    }

    public MapOverlay createRouteOverlay(@NonNull Itinerary connection) {
        return OverlayFactory.createRouteOverlay(getContext(), connection, overlayListener);
    }

    public MapOverlay createMapData(@NonNull Itinerary connection) {
        return createRouteOverlay(connection);
    }

    public MapOverlay showMapData(@NonNull MapOverlay overlay, boolean zoom) {
        return addOverlay(overlay, zoom);
    }

    public MapOverlay addConnection(@NonNull Itinerary connection) {
        // Remembers the connection, which decides whether setConnection clears the map first.
        this.connection = connection;
        return addOverlay(createRouteOverlay(connection));
    }

    public MapOverlay showConnection(@NonNull Itinerary connection) {
        // addConnection already adds the overlay, so the second addOverlay only finds it present
        // and zooms to it.
        return addOverlay(addConnection(connection), true);
    }

    public void setConnection(@NonNull Itinerary connection) {
        // Once a connection was set, every overlay is removed before the new route is added, not
        // only the previous route. The first call keeps existing overlays.
        if (this.connection != null) {
            for (MapOverlay overlay : new ArrayList<>(overlays)) {
                removeOverlay(overlay);
            }
        }
        addConnection(connection);
    }

    /**
     * Shows the connection with the given section, as a preview of the section.
     */
    public MapOverlay addPresenter(@NonNull Itinerary connection, @Nullable ItinerarySection section) {
        // The section is not used; the whole connection is drawn.
        return addOverlay(createRouteOverlay(connection));
    }

    public void removePresenter(@Nullable MapOverlay overlay) {
        removeOverlay(overlay);
    }

    public MapOverlay showJourneyRoute(@NonNull Journey journey, boolean zoom) {
        return addOverlay(createJourneyOverlay(journey), zoom);
    }

    /**
     * Draws the journey again with its newest data.
     */
    public void refreshJourney(@NonNull Journey journey) {
        // Each journey overlay found is replaced by one built from the given journey. With none
        // present nothing is added, and the camera does not move.
        for (MapOverlay overlay : new ArrayList<>(overlays)) {
            if (overlay instanceof de.talnolor.maps.overlay.JourneyOverlay) {
                removeOverlay(overlay);
                addOverlay(createJourneyOverlay(journey));
            }
        }
    }

    public MapOverlay showSegments(@NonNull SegmentList segments) {
        // Stores the segments as the events that location flyouts show.
        flyoutListener = segments;
        return addOverlay(createOverlay(segments), true);
    }

    public MapOverlay addLocation(@NonNull GeoLocation location) {
        return addLocation(location, true);
    }

    /**
     * Puts a marker for the location on the map.
     *
     * @param zoom whether the camera moves to the location
     */
    public MapOverlay addLocation(@NonNull GeoLocation location, boolean zoom) {
        MapOverlay overlay = addOverlay(createOverlay(location));
        if (zoom) {
            // Centers on the location's point alone.
            applyOptions(new MapOptions().setBounds(location.getGeoPoint()));
        }
        return overlay;
    }

    public MapOverlay addLocationOverlay(@NonNull GeoLocation location) {
        return addLocation(location, false);
    }

    /**
     * Shows the own position while the given overlay is added.
     */
    public void addLocationOverlay(@Nullable de.talnolor.maps.tiles.LocationOverlay overlay) {
        if (overlay != null) {
            // Only starts the own-position overlay; it is not put into the overlay list.
            overlay.start();
        }
    }

    public void removeLocationOverlay(@Nullable de.talnolor.maps.tiles.LocationOverlay overlay) {
        if (overlay != null) {
            overlay.stop();
        }
    }

    public void clearLocation(@NonNull GeoLocation location) {
        for (MapOverlay overlay : new ArrayList<>(overlays)) {
            for (de.talnolor.maps.MapMarker marker : overlay.getMarkers()) {
                // Removes each overlay having a marker equal to the location; the break moves on
                // to the next overlay after the first match.
                if (location.equals(marker.getLocation())) {
                    removeOverlay(overlay);
                    break;
                }
            }
        }
    }

    public void setLocation(@NonNull GeoLocation location) {
        selectLocation(location);
    }

    public void setStartLocation(@Nullable GeoLocation location) {
        startLocation = location;
        if (location != null) {
            // Only a non-null location moves the camera.
            applyOptions(new MapOptions().setBounds(location.getGeoPoint()));
        }
    }

    /**
     * Moves the camera to the location.
     */
    public void moveToLocation(@NonNull GeoLocation location, boolean animated) {
        applyOptions(new MapOptions().setBounds(location.getGeoPoint()).setCompass(animated));
    }

    public void addTileLayer(@NonNull MapController layer) {
        if (!tileLayers.contains(layer)) {
            // Duplicates are ignored. The layer goes to the component at once, and onStart hands
            // it over again later.
            tileLayers.add(layer);
            mapComponent.addCustomLayer(layer);
        }
    }

    public void removeTileLayer(@NonNull MapController layer) {
        // Dropped from the list, so later starts no longer re-add it.
        tileLayers.remove(layer);
        mapComponent.updateCustomLayer(layer);
    }

    public void addLayer(@NonNull MapController layer) {
        addTileLayer(layer);
    }

    public void removeLayer(@NonNull MapController layer) {
        removeTileLayer(layer);
    }

    // ---------------------------------------------------------------- selection and flyouts

    public void addMapListener(@NonNull MapEventListener listener) {
        listeners.add(listener);
    }

    public void removeMapListener(@NonNull MapEventListener listener) {
        listeners.remove(listener);
    }

    public void addMapEventListener(@NonNull MapEventListener listener) {
        addMapListener(listener);
    }

    public void setMapListener(@Nullable MapEventListener listener) {
        // Adds the listener instead of replacing earlier ones. A null listener is ignored by
        // MapListeners.
        addMapListener(listener);
    }

    public void setSelectedLocation(@Nullable GeoLocation location) {
        if (location != null) {
            selectLocation(location);
        } else {
            // With null, the current selection is cleared and its flyout closed.
            deselectLocation(getSelectedLocation());
        }
    }

    /**
     * Adds a source of settings tabs for this map.
     */
    public void addItemSource(@NonNull MapItemSource source) {
        // Sources are kept in order of addition; getItemSources returns a copy.
        itemSources.add(source);
    }

    public List<MapItemSource> getItemSources() {
        return new ArrayList<>(itemSources);
    }

    /**
     * Puts the given markers on the map as an overlay of their own.
     */
    public MapOverlay addMarkers(@NonNull List<de.talnolor.maps.MapMarker> markers) {
        return addOverlay(OverlayFactory.createMarkerOverlay(getContext(), markers, overlayListener));
    }

    /**
     * Runs the task in the background while the map shows the given progress text.
     */
    public void showProgressNotification(@StringRes int text, @NonNull Runnable task) {
        hintManager.runInBackground(text, task);
    }

    /**
     * Takes the tiles of the layer off the map until it is refreshed.
     */
    public void clearLayer(@NonNull MapController layer) {
        mapComponent.updateCustomLayer(layer);
    }

    /**
     * Loads the tiles of the layer again.
     */
    public void refreshLayer(@NonNull MapController layer) {
        // Only layers registered with addTileLayer are touched.
        if (tileLayers.contains(layer)) {
            mapComponent.addCustomLayer(layer);
            mapComponent.removeCustomLayer(layer);
        }
    }

    public void invalidateMenu() {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Called before the screen is put into another container; the map fragment is taken out so
     * that it can be added again.
     */
    public void prepareForReattach() {
        if (isAdded() && rootView != null) {
            // Removes the map fragment at once, so it has no parent when onRestored or setContent
            // adds it again.
            getChildFragmentManager().beginTransaction().remove(mapComponent.getFragment()).commitNowAllowingStateLoss();
        }
    }

    /**
     * Called when the screen is shown again after prepareForReattach.
     */
    public void onRestored(boolean reattached) {
        if (reattached && rootView != null) {
            setContent(mapComponent.getFragment());
        }
        // Puts back overlays the component lost while the screen was away, without adding one
        // twice.
        for (MapOverlay overlay : new ArrayList<>(overlays)) {
            if (!mapComponent.containsLayer(overlay)) {
                mapComponent.addLayer(overlay);
            }
        }
    }

    public void addLocationSelectionListener(@NonNull LocationSelectionListener listener) {
        // A listener registered twice is told once per event.
        if (!selectionListeners.contains(listener)) {
            selectionListeners.add(listener);
        }
    }

    /**
     * The listener gets the locations picked on this map, with the request codes for a picked
     * location and for the own position.
     */
    public void setLocationListener(@Nullable AddressPickListener listener, int requestCode, int altRequestCode) {
        locationListener = listener;
        locationListenerRequest = requestCode;
        locationListenerAltRequest = altRequestCode;
    }

    void notifyLocationPicked(@NonNull GeoLocation location) {
        if (locationListener != null) {
            // The request code depends on the location type. Example: after setLocationListener(l,
            // 1, 2), picking the own position delivers 2 and any other location delivers 1.
            locationListener.onLocationPicked(location, location.getType() == CurrentLocationProvider.TYPE_CURRENT_POSITION ? locationListenerAltRequest : locationListenerRequest);
        }
    }

    @Nullable
    public GeoLocation getSelectedLocation() {
        return locationLayer.getSelection();
    }

    public MapMarker selectLocation(@NonNull GeoLocation location) {
        return locationLayer.selectLocation(location);
    }

    public void deselectLocation(@Nullable GeoLocation location) {
        // Only the location that is currently selected is cleared; any other location leaves
        // selection and flyout as they are.
        if (location != null && locationLayer.isSelected(location)) {
            locationLayer.clear();
            showFlyout((MapFlyout) null);
        }
    }

    /**
     * Marks a point on the map that is not a location, or clears the mark.
     */
    public void markPoint(@Nullable GeoPoint point) {
        locationLayer.setMarkedPoint(point);
    }

    /**
     * Selects the location and shows its flyout.
     */
    public void showLocation(@NonNull GeoLocation location, boolean animated) {
        if (animated) {
            // The camera move is posted before the flyout task on the same handler, so it runs
            // first.
            moveToLocation(location, true);
        }
        // The flyout is opened later from the handler; the last argument is false in preview mode.
        handler.post(new DeferredFlyoutTask(this, location, !previewMode));
    }

    @Nullable
    public MapFlyout getFlyout() {
        return flyout;
    }

    /**
     * Shows the flyout, or closes the open one for null.
     */
    public void showFlyout(@Nullable MapFlyout flyout) {
        // The field is set even without a flyout controller, so isSlidingAllowed and getFlyoutType
        // follow it.
        this.flyout = flyout;
        if (flyoutManager != null) {
            if (flyout != null) {
                flyoutManager.showFlyout(flyout);
            } else {
                flyoutManager.postState(FlyoutState.CLOSED);
            }
        }
        if (flyout == null) {
            // Closing the flyout always drops the selection too.
            locationLayer.clear();
        }
    }

    public void setFlyout(@Nullable MapFlyout flyout) {
        showFlyout(flyout);
    }

    public void setFlyoutState(@NonNull FlyoutState state) {
        if (flyoutManager != null) {
            flyoutManager.postState(state);
        }
    }

    public TalnolorDataTypes.FlyoutType getFlyoutType() {
        // Reports NONE unless both a controller and an open flyout exist.
        return flyoutManager != null && flyout != null ? flyoutManager.getFlyoutType() : TalnolorDataTypes.FlyoutType.NONE;
    }

    @Nullable
    public MapInformationProvider getInformationProvider() {
        return informationProvider;
    }

    public MapViewModel getMapViewModel() {
        return mapViewModel;
    }

    // ---------------------------------------------------------------- floors, layers, live map

    public FloorChooserViewModel getFloorChooserViewModel() {
        return floorChooserViewModel;
    }

    public void addFloorSelectionListener(@NonNull FloorSelectionListener listener) {
        floorListeners.add(listener);
    }

    public void removeFloorSelectionListener(@NonNull FloorSelectionListener listener) {
        floorListeners.remove(listener);
    }

    public void setLevelsEmpty(boolean empty) {
        levelsEmpty = empty;
    }

    @Nullable
    public TrafficLayerController getMapState() {
        if (layerManager == null) {
            // Made on first use. The controller created here goes to the manager, whose state is
            // returned from then on.
            layerManager = new MapLayerManager(host, mapConfig, this, new TrafficLayerController(getContext(), mapConfig));
        }
        return layerManager.getMapState();
    }

    @Nullable
    public FlyoutController getFlyoutController() {
        return flyoutManager;
    }

    @Nullable
    public LiveMapManager getLiveMap() {
        return liveMapManager;
    }

    @Nullable
    public LiveMapManager getMapManager() {
        return liveMapManager;
    }

    @Nullable
    public LiveMapSettings getSettings() {
        // Null until onCreateView has created the live map manager.
        return liveMapManager != null ? liveMapManager.getTrainFilter() : null;
    }

    public void setLiveMapPanel(@Nullable Object panel) {
        liveMapPanel = panel;
    }

    public boolean isLiveMapEnabled() {
        return liveMapEnabled;
    }

    public boolean isLiveMapActive() {
        // Active only when the flag is on and the manager exists and reports itself enabled.
        return liveMapEnabled && liveMapManager != null && liveMapManager.isEnabled();
    }

    public void setLiveMapEnabled(boolean enabled) {
        // The flag is stored even before the manager exists.
        liveMapEnabled = enabled;
        if (liveMapManager != null) {
            liveMapManager.setEnabled(enabled);
        }
    }

    public boolean isStationFilterEnabled() {
        return stationFilterEnabled;
    }

    public void setStationFilterEnabled(boolean enabled) {
        stationFilterEnabled = enabled;
        if (liveMapManager != null) {
            // Uses the selection at the time of the call as the station filter, and null when the
            // filter is switched off.
            liveMapManager.setStationFilter(enabled ? getSelectedLocation() : null);
        }
    }

    /**
     * The settings of the station list.
     */
    static final class ListSettings {
        /**
         * Sorting starts at "DISTANCE", and no setter is shown.
         */
        private String sorting = "DISTANCE";

        /**
         * @return the key of the comparator the station list is sorted with
         */
        String getSorting() {
            return sorting;
        }
    }

    /**
     * The own position shown on the map; a change is handed to the screen to mark it.
     */
    public static final class MapViewModel {
        private final Consumer<GeoPoint> onChange;
        @Nullable
        private volatile GeoPoint currentPosition;

        MapViewModel(Consumer<GeoPoint> onChange) {
            this.onChange = onChange;
        }

        @Nullable
        public GeoPoint getCurrentPosition() {
            return currentPosition;
        }

        public void setCurrentPosition(@Nullable GeoPoint position) {
            currentPosition = position;
            // Every call notifies, including with null or an unchanged position.
            onChange.accept(position);
        }
    }
}
