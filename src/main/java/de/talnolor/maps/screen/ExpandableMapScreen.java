package de.talnolor.maps.screen;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.menu.actions.SimpleMenuAction;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.maps.LocationSearchListener;
import de.talnolor.maps.MapLocationSearcher;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.flyout.LocationFlyout;
import de.talnolor.maps.flyout.MapFlyout;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.ui.InputLayoutCallback;
import de.talnolor.ui.InputLayoutListener;
import de.talnolor.ui.details.LocationSearchBuilder;
import de.talnolor.ui.details.LocationSearchFragment;
import de.talnolor.ui.overlay.Overlay;
import de.talnolor.ui.view.RequestScreenMapInputLayout;
import de.talnolor.utils.AppInfo;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A map screen that can be expanded and collapsed and offers a location search.
 */
public class ExpandableMapScreen extends BasicMapScreen implements LocationSearchListener, InputLayoutListener, InputLayoutCallback {
    /**
     * Main-looper handler, so the delayed selection always runs on the UI thread, whichever thread
     * calls scheduleSelection.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Layout containing the map view and expand / collapse interaction controls.
     */
    RequestScreenMapInputLayout inputLayout;
    /**
     * Runnable posted with a delay, so that a quick further map move replaces the pending selection.
     */
    private final CenterSelectionTask locationCallback = new CenterSelectionTask(this);
    /**
     * Indicates whether the map may be expanded.
     */
    boolean expandingEnabled = true;
    /**
     * Overlays waiting for inputLayout to be ready.
     */
    private final List<Overlay> pendingOverlays = new ArrayList<>();

    /**
     * Overlay targets waiting for inputLayout to be ready.
     */
    private final List<Overlay> pendingOverlayTargets = new ArrayList<>();

    /**
     * Overlays passed to {@link #addRemovedOverlay(Overlay, Overlay)} waiting for inputLayout to be ready.
     */
    private final List<Overlay> pendingRemovedOverlays = new ArrayList<>();

    /**
     * Overlay targets passed to {@link #addRemovedOverlay(Overlay, Overlay)} waiting for inputLayout to be ready.
     */
    private final List<Overlay> pendingRemovedOverlayTargets = new ArrayList<>();
    /**
     * Gesture detectors that receive the touch events of the minimize controls.
     */
    final Set<GestureDetector> gestureDetectors = new HashSet<>();
    /**
     * Field initializers run after the superclass constructor and before the constructor body, so
     * both objects exist when they are registered below.
     */
    final MapLocationSearcher mapHelper = new MapLocationSearcher(this);
    final MapEventListener mapListener = new MapEventListener(this);
    /**
     * Indicates whether a minimize button functionality is enabled.
     */
    private boolean minimizeEnabled = true;
    /**
     * Indicates whether the map is collapsed when the flyout is closed.
     */
    private boolean collapsed = false;
    /**
     * Indicates whether the center marker is enabled, so that moving the expanded map selects its center.
     */
    boolean crosshairEnabled = true;
    /**
     * The map view's location search action.
     */
    private SimpleMenuAction searchAction;

    /**
     * @param title       The title of the view
     * @param context     The context of the view
     * @param parent      The parent fragment
     * @param hasMinimize Indicates whether the minimize action is enabled
     * @param withSearch  Indicates whether a location search action is added when there is no minimize action
     */
    public ExpandableMapScreen(@Nullable String title, TalnolorActivityHost context, TalnolorFragment parent, boolean hasMinimize, boolean withSearch) {
        super(title, context, parent);
        minimizeEnabled = hasMinimize;
        mapHelper.setListener(this);
        addMapListener(mapListener);
        // The search action exists only when AppInfo.b is set, or when there is no minimize action
        // and a search was requested. Otherwise searchAction stays null and the search-action
        // methods below do nothing.
        if (AppInfo.b || !hasMinimize && withSearch) {
            searchAction = addMenuItem(R.string.haf_action_location_search, R.drawable.haf_action_search, 0, this::openLocationSearch);
        }
        setOverviewEnabled(false);
    }

    /**
     * Create a new expandable map view with a minimize action.
     */
    public ExpandableMapScreen(TalnolorActivityHost context, TalnolorFragment parent) {
        // Uses the "picker" title with the search flag set.
        this(context, parent, true);
    }

    /**
     * Create a new expandable map view with a minimize action.
     *
     * @param context    The context of the view
     * @param parent     The parent fragment
     * @param withSearch Passed on as the search flag
     */
    public ExpandableMapScreen(TalnolorActivityHost context, TalnolorFragment parent, boolean withSearch) {
        this("picker", context, parent, withSearch);
    }

    /**
     * Create a new expandable map view with a minimize action.
     *
     * @param title      The title of the view
     * @param context    The context of the view
     * @param parent     The parent fragment
     * @param withSearch Passed on as the search flag
     */
    public ExpandableMapScreen(@Nullable String title, TalnolorActivityHost context, TalnolorFragment parent, boolean withSearch) {
        // hasMinimize is always true along this chain, so the search action is only created here
        // when AppInfo.b is set.
        this(title, context, parent, true, withSearch);
    }

    /**
     * Sets whether the map is collapsed when the flyout is closed.
     */
    public void setCollapseOnClose(boolean value) {
        // Applies the next time a null flyout is passed to showFlyout(MapFlyout).
        collapsed = value;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (searchAction != null) {
            setSearchActionVisible(true);
        }
    }

    private void updateMapMode(boolean mapMode) {
        // Exactly one of the two branches runs, so every call applies one mode or the other.
        if (mapMode && isAdded()) {
            setSearchActionVisible(true);
        } else {
            setSearchActionVisible(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            View map;
            final View minimizeContainer = view.findViewById(R.id.container_minimize_map);
            // The container's visibility is only changed when minimize is enabled; otherwise it
            // keeps its layout value.
            if (minimizeContainer != null && minimizeEnabled) {
                minimizeContainer.setVisibility(AppInfo.b ? View.GONE : View.VISIBLE);
            }
            final View button_minimize_map = view.findViewById(R.id.button_minimize_map);
            if (button_minimize_map != null) {
                // The button is shown regardless of minimizeEnabled.
                button_minimize_map.setVisibility(View.VISIBLE);
                button_minimize_map.setOnClickListener(new MinimizeClickListener(this));
                if (button_minimize_map instanceof ImageView) {
                    final ImageView imageView = (ImageView) button_minimize_map;
                    final int iconColor = ContextCompat.getColor(getContext(), R.color.haf_request_map_icon_collapse);
                    // SRC_IN tints the icon's opaque pixels with the configured color and keeps
                    // its alpha.
                    imageView.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
                }
            }

            // forward touches to the registered gesture detectors
            if (button_minimize_map != null) {
                // Only one view gets the touch listener: the button if present, else the
                // container. If a detector consumes an event, the button's click listener does not
                // see it.
                attachTouchListener(button_minimize_map);
            } else if (minimizeContainer != null) {
                attachTouchListener(minimizeContainer);
            }

            map = view.findViewById(R.id.frag_map_container);
            // Any other container type leaves inputLayout null, and overlays keep queueing in the
            // pending lists.
            if (map instanceof RequestScreenMapInputLayout) {
                inputLayout = (RequestScreenMapInputLayout) map;
            }

            if (inputLayout != null) {
                inputLayout.setExpandingEnabled(expandingEnabled);
                inputLayout.setMapScreen(this);
                inputLayout.setVisibility(View.VISIBLE);
                // Queued overlays are flushed first, so they are added ahead of the minimize
                // overlay below.
                flushPendingOverlays();
                if (minimizeContainer != null) {
                    addRemovedOverlay(new ViewOverlay(this, minimizeContainer), new ViewOverlayTarget(this, minimizeContainer));
                }
            }
            // Re-reads the configuration on every view creation, which overrides an earlier
            // disableCrosshair call.
            applyCrosshairPreference();

            final View fastSelector = view.findViewById(R.id.view_map_fastselector);
            if (!AppInfo.b && fastSelector != null) {
                fastSelector.setTag("T|left|top");
                addRemovedOverlay(new ViewOverlay(this, fastSelector), new ViewOverlayTarget(this, fastSelector));
            }

            final ImageButton imageButton = (ImageButton) view.findViewById(R.id.button_search);
            if (imageButton != null) {
                imageButton.setOnClickListener(new SearchClickListener(this));
            }
        }
        return view;
    }

    /**
     * Add overlays that could not be drawn before the inputLayout was initialized.
     */
    private void flushPendingOverlays() {
        // The overlay and target lists are index-aligned: the i-th overlay pairs with the i-th
        // target. Both are cleared afterwards, so a later view creation does not add them again.
        for (int i = 0; i < pendingOverlays.size(); i++) {
            inputLayout.addOverlay(pendingOverlays.get(i), pendingOverlayTargets.get(i));
        }
        pendingOverlays.clear();
        pendingOverlayTargets.clear();

        for (int i = 0; i < pendingRemovedOverlays.size(); i++) {
            inputLayout.addRemovedOverlay(pendingRemovedOverlays.get(i), pendingRemovedOverlayTargets.get(i));
        }
        pendingRemovedOverlays.clear();
        pendingRemovedOverlayTargets.clear();
    }

    private void attachTouchListener(View view) {
        view.setOnTouchListener(new MapTouchListener(this));
    }

    @Override
    public void onLocationPreview(@NonNull GeoLocation item) {
        onLocationResult(item, false);
    }

    /**
     * Shows a flyout for the given location unless the input layout is in state 1.
     *
     * @param item A location to be shown as a flyout
     * @param hideCenter Whether the center marker shall be hidden and the map centered on the location
     */
    @Override
    public void onLocationResult(@NonNull GeoLocation item, boolean hideCenter) {
        // No flyout is shown while either state of the input layout is 1. inputLayout must already
        // be set here.
        if (inputLayout.getTouchState() == 1 || inputLayout.getExpandState() == 1) {
            return;
        }
        // Only in this case is the map centered. Otherwise the flyout gets the target-picker icon
        // instead.
        if (hideCenter) {
            inputLayout.setHideCenterMarker(true);

            // center the map on the location
            moveToLocation(item, true);
        }
        LocationFlyout flyout = new LocationFlyout(talnolorContext, item, this);
        if (!hideCenter) {
            flyout.setIcon(R.drawable.haf_ic_target_picker_normal);
        }
        showFlyout(flyout);
        inputLayout.updateCenterMarker();
    }

    @Override
    public void showFlyout(MapFlyout flyout) {
        super.showFlyout(flyout);
        // Collapses only when the flyout is closed (null) and setCollapseOnClose(true) was called.
        if (flyout == null && collapsed) {
            setExpanded(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (inputLayout != null) {
            // Registered in onStart and removed in onStop, so the listeners are active only while
            // the screen is started.
            inputLayout.addStateListener(this);
            inputLayout.addTouchCallback(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (inputLayout != null) {
            inputLayout.removeStateListener(this);
            inputLayout.removeTouchCallback(this);
        }
    }

    @Override
    public void onInputLayoutStateChanged(int state) {
        switch (state) {
            // States 1 and 2 send the same event; all other states are ignored.
            case 1:
                TrackingManager.trackEvent("expandablemap-used", new TrackingProperty[0]);
                break;
            case 2:
                TrackingManager.trackEvent("expandablemap-used", new TrackingProperty[0]);
                break;
            default:
                break;
        }
    }

    /**
     * Handles a tap: selects the map center if the crosshair is enabled, otherwise forwards it to the input layout.
     */
    @Override
    public void onInputLayoutTouch(int event, float dx, float dy) {
        // Counts as a tap only for event 2 with at most 20 px of movement on each axis. For
        // example, dx=15, dy=-18 qualifies, while dx=25 does not.
        if (event == 2 && Math.abs(dx) <= 20f && Math.abs(dy) <= 20f) {
            if (getFlyout() == null) {
                if (crosshairEnabled) {
                    scheduleSelection(getCenter());
                } else {
                    inputLayout.updateCenterMarker();
                }
            }
        }
    }

    /**
     * Postpone the location selection, so that another call within 200 ms replaces it.
     *
     * @param location The center location of the map view
     */
    synchronized void scheduleSelection(GeoPoint location) {
        // Removing before reposting leaves only the latest location pending. Calls at 0 ms and 150
        // ms result in one run at 350 ms, with the second location.
        handler.removeCallbacks(locationCallback);
        locationCallback.postUpdate(location);
        handler.postDelayed(locationCallback, 200);
    }

    /**
     * Collapse the expandable map.
     */
    public void collapseMap() {
        inputLayout.collapse();
    }

    public boolean isExpanded() {
        // False while there is no input layout; only state 2 counts as expanded.
        return inputLayout != null && inputLayout.getExpandState() == 2;
    }

    public void setExpanded(boolean expanded) {
        // Acts only when the state differs from the requested one, and does nothing without an
        // input layout.
        if (expanded && inputLayout != null && inputLayout.getExpandState() != 2) {
            inputLayout.expand();
        } else if (!expanded && inputLayout != null && inputLayout.getExpandState() != 1) {
            inputLayout.collapse();
        }
    }

    public void setInputEnabled(boolean inputEnabled) {
        inputLayout.setInputEnabled(inputEnabled);
    }

    /**
     * Add an overlay together with its target overlay.
     *
     * @param item The overlay
     * @param range The target overlay of item
     */
    public void addOverlay(@NonNull Overlay item, @NonNull Overlay range) {
        // Before the view exists, the pair is queued in order and added by flushPendingOverlays.
        if (inputLayout != null) {
            inputLayout.addOverlay(item, range);
        } else {
            pendingOverlays.add(item);
            pendingOverlayTargets.add(range);
        }
    }

    public void addRemovedOverlay(Overlay item, Overlay range) {
        if (inputLayout != null) {
            inputLayout.addRemovedOverlay(item, range);
        } else {
            pendingRemovedOverlays.add(item);
            pendingRemovedOverlayTargets.add(range);
        }
    }

    private void setCrosshairEnabled(boolean value) {
        crosshairEnabled = value;
        // Only reaches the center marker once inputLayout is set.
        if (inputLayout != null) {
            inputLayout.setDisableCenterMarker(!value);
        }
    }

    /**
     * Disable the center marker.
     */
    public void disableCrosshair() {
        setCrosshairEnabled(false);
    }

    /**
     * Enable or disable the center marker according to the configuration.
     */
    public void applyCrosshairPreference() {
        // Defaults to enabled when the key is not configured.
        setCrosshairEnabled(AppConfig.getInstance().getBoolean("EXPANDING_MAP_WITH_CROSSHAIR", true));
    }

    public void resetInput() {
        if (inputLayout != null) {
            inputLayout.resetInput();
        }
    }

    public void addGestureDetector(GestureDetector gestureDetector) {
        gestureDetectors.add(gestureDetector);
    }

    public void clearGestureDetectors() {
        gestureDetectors.clear();
    }

    @Override
    public void onMapOffsetChanged(int l, int t, int oldl, int oldt) {
        super.onMapOffsetChanged(l, t, oldl, oldt);
        if (AppInfo.b && inputLayout != null) {
            // The marker moves by half the shift, and integer division truncates toward zero.
            // l=100, oldl=40 gives 30; a shift of -5 gives -2.
            inputLayout.setMarkerOffsetHorizontal((l - oldl)/2);
            inputLayout.setMarkerOffsetVertical((t - oldt)/2);
        }
    }

    /**
     * Sets the top padding of the map and recenters the map on its previous center.
     */
    public void onMapPaddingChanged(int top) {
        // Center and zoom are read before the padding changes, so the map can be moved back to the
        // same view.
        GeoPoint center = getCenter();
        float zoom = getZoom();
        super.setMapPaddingTop(top);

        // A center with a zero component is not restored.
        if (center != null && center.getLatitudeE6() != 0 && center.getLongitudeE6() != 0) {
            applyOptions(new MapOptions().setBounds(new GeoPoint[]{ center }).setDefaultZoom(zoom));
        }
    }

    public void setExpandingEnabled(boolean value) {
        expandingEnabled = value;
        // Disabling also collapses the map; enabling does not expand it.
        if (!expandingEnabled) {
            setExpanded(false);
        }
        if (inputLayout != null) {
            inputLayout.setExpandingEnabled(value);
        }
        setSearchActionVisible(value);
    }

    public void setSearchActionVisible(boolean value) {
        if (searchAction != null) {
            // Stays hidden while expanding is disabled, even when value is true.
            searchAction.setVisible(expandingEnabled && value);
        }
    }

    public void updateSearchActionMode(boolean enabled) {
        if (searchAction != null) {
            // Does nothing when no search action was created.
            updateMapMode(expandingEnabled && enabled);
        }
    }

    /**
     * Opens the location search UI. The picked location is shown on the map.
     */
    final void openLocationSearch() {
        TalnolorFragment fragment = talnolorContext
                .getViewNavigator()
                .peekScreen(true);
        // The fragment from peekScreen(true) is kept in the callback and navigated back to once a result is
        // picked.
        LocationSearchFragment locationSearch = new LocationSearchBuilder(getContext(), fragment, new SearchResultCallback(this, fragment)).build();
        talnolorContext
                .getViewNavigator()
                .showScreen(locationSearch, null, 7);
    }

    @Override
    public void showLocation(GeoLocation location, boolean animate) {
        // Showing a location always expands the map afterwards.
        super.showLocation(location, animate);
        setExpanded(true);
    }
}
