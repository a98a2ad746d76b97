package de.talnolor.maps.manager;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.view.View;

import de.talnolor.maps.BaseMapType;
import de.talnolor.maps.component.MapController;
import de.talnolor.maps.overlay.LiveMapPreferences;
import de.talnolor.maps.overlay.TrafficLayerController;
import de.talnolor.maps.pojo.MapMode;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.maps.screen.MapModeSwitcher;
import de.talnolor.maps.tiles.LayerManager;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.ui.view.MultiStateToggleButton;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolves the users mode selection into more concrete actions.
 * Manages the whole mode selection UI and all things needed
 * behind the scenes.
 */
public class MapModeController {

    /* Reference to the current screen. */
    BasicMapScreen mapScreen;
    private MapController mapController;
    private MapModeSwitcher listController;

    /* Context required for any operation involving Android SDK. */
    Context context;

    /* The modes available on this map. */
    MapModeList modeList;

    /* Interface widgets used to display mode selections. */
    private MultiStateToggleButton chooserButton;
    private MultiStateToggleButton materialToggle;

    /* Contains the things connected to the current mode selection. */
    private TrafficLayerController mapState;

    /**
     * Creates a new controller for mode management and restores
     * the last selected mode.
     * @param context Android context for resources etc.
     * @param mapScreen Screen showing the map.
     * @param mapController map controller instance
     * @param listController Switches between map and list.
     */
    public MapModeController(Context context, @NonNull BasicMapScreen mapScreen, @NonNull MapController mapController, MapModeSwitcher listController) {

        // Only references are stored. The map controller and the screen are required to be
        // non-null. The list switcher is only used once a list mode or a switch back from the list
        // is selected.
        this.context = context;
        this.mapScreen = mapScreen;
        this.mapController = mapController;
        this.listController = listController;

        // Splits the configured modes into the chooser lists before any selection is restored.
        modeList = new MapModeList(this, mapScreen.getMapConfig());

        // A screen with the mode chooser shows a loading state. Without the chooser, only the
        // options menu is rebuilt.
        if (mapScreen.getMapConfig().isModeChooserEnabled()) {
            mapScreen.showLoading();
        } else {
            mapScreen.invalidateMenu();
        }

        // Restore the last selected mode.
        String currentMode = LiveMapPreferences.openPreferences(mapScreen.getMapConfig(), "mobilitymapsettings").getString("currentmode");

        if (currentMode != null) {

            MapMode defaultMode = mapScreen.getMapConfig().getMapMode(currentMode);

            // This moves only the chooser's selection index. The mode is not activated, no layers
            // start and nothing is tracked. An unknown id gives null, which the list ignores.
            modeList.selectMode(defaultMode);
        }

    }

    /**
     * Switches the underlying map type.
     * @param type One of normal, satellite or empty.
     */
    private void setMapType(BaseMapType type) {

        mapController.setBaseMapType(type);
    }

    /**
     * Activates the given mode and updates the map, its layers
     * and the list on this screen accordingly.
     * @param mode Any mode from the map configuration.
     */
    @UiThread
    public synchronized void selectMode(MapMode mode) {
        // The state is fetched from the screen on every call, so a state replaced by the screen is
        // picked up.
        this.mapState = this.mapScreen.getMapState();
        // Remember previous selection.
        MapMode oldMode = mapState.getMapMode();
        // Reselecting the active id returns before anything is tracked or saved. A null mode is
        // not accepted here, because getId is called on it.
        if (oldMode != null && oldMode.getId().equals(mode.getId())) {
            // Already selected.
            return;
        }

        // Update the state manager with the new mode.
        mapState.setMapMode(mode);
        // Keeps the chooser indices in step with the state, so the MAP and LIST entries reopen the
        // last mode of their kind.
        modeList.selectMode(mapScreen.getMapState().getMapMode());

        if (mapScreen.getMapConfig().isSettingsPersistent()) {
            // Settings are saved before the layer manager is replaced, so the new mode is stored
            // even if starting its layers fails.
            mapState.saveSettings();
        }

        // Drop the layer manager of another mode.
        if (mapState.getLayerManager() != null && !mapState.getLayerManager().getId().equals(mode.getId())) {

            // The old manager is stopped before it is cleared, so its layers stop loading while
            // the new mode is shown. A manager of the same mode id is kept.
            mapState.getLayerManager().removeLayers();
            mapState.setLayerManager((LayerManager) null);
        }

        // Depending on the set values display the correct interface type.
        if (mode.getSystemModeMap() != null && mode.getSystemModeMap()) {

            // Normal map mode.
            setMapType(BaseMapType.NORMAL);

            // The flags are tested in the order map, satellite, list, and the first true one wins.
            // A null flag counts as false.
            TrackingManager.trackEvent("mobilitymap-displayed", new TrackingProperty("type", "native-map"));

        } else if (mode.getSystemModeSatellite() != null && mode.getSystemModeSatellite()) {

            setMapType(BaseMapType.SATELLITE);

            TrackingManager.trackEvent("mobilitymap-displayed", new TrackingProperty("type", "native-satellite"));

        } else if (mode.getSystemModeList() != null && mode.getSystemModeList()) {

            TrackingManager.trackEvent("mobilitymap-displayed", new TrackingProperty("type", "list"));

            // User selected the list.
            listController.showList();

        } else if (mapState.getLayerManager() == null || !mapState.getLayerManager().getId().equals(mode.getId())) {

            // The drop above leaves either no manager or one for this mode, so this branch runs
            // only when none exists. The tracking type is the lower-cased mode id.
            String systemId = mode.getId().toLowerCase();
            TrackingManager.trackEvent("mobilitymap-displayed", new TrackingProperty("type", systemId));

            // Layers of this mode are drawn on an empty map.
            setMapType(BaseMapType.EMPTY);

            // Check for offline support.
            if (mode.getOfflineSupport() != null) {
                // We have an offline source defined.
                mapState.setLayerManager(new LayerManager(context, mode, mapScreen, new OfflineDownloadListener(this, mode)));
            } else {
                // With offline support, the listener built above starts the package download as
                // soon as it is created.
                mapState.setLayerManager(new LayerManager(context, mode, mapScreen));
            }

            // Start the new layer manager.
            mapState.getLayerManager().addLayers();
        }

        // The map is brought back only when the new mode's list flag is explicitly false. A null
        // flag leaves the list shown.
        if (oldMode != null && oldMode.getSystemModeList() && mode.getSystemModeList() != null && !mode.getSystemModeList()) {

            // The user switched from the list to a map.
            listController.showMap();
        }
    }

    /**
     * @return the map controller's map state.
     */
    public boolean hasMapContent() {
        return mapController.isMapReady();
    }

    /**
     * @return the map controller's zoom state.
     */
    public boolean hasListContent() {
        return mapController.isZoomEnabled();
    }

    /**
     * Refreshes the map.
     */
    public void refreshMap() {

        mapController.refresh();
    }

    /**
     * Fills the mode chooser with AR, map and list entries as available
     * and sets up the listeners on it.
     * @param button Button to set up.
     */
    public void setupModeToggle(MultiStateToggleButton button) {

        // A null button is ignored, and any chooser set up earlier stays attached.
        if (button != null) {

            this.chooserButton = button;

            List<String> tags = new ArrayList<>();
            List<Integer> iconIds = new ArrayList<>();
            List<String> a11yTags = new ArrayList<>();

            int currentSelection = 0;

            // Initial. AR mode.
            if (modeList.isArEnabled()) {
                tags.add("AR");
                iconIds.add(R.drawable.haf_ic_ar);
                a11yTags.add(context.getResources().getString(R.string.haf_descr_map_chooser_augmented_reality));
            }

            // The MAP entry's position becomes the initial selection: 1 if AR comes first, else 0.
            // Without display modes the selection stays 0. The order AR, MAP, LIST must match
            // MapModeList.indexOfMode.
            if (modeList.hasDisplayModes()) {
                // Determine the current selection value.
                currentSelection = iconIds.size();
                tags.add("MAP");
                iconIds.add(R.drawable.haf_map_map);
                a11yTags.add(context.getResources().getString(R.string.haf_descr_map_chooser_map));
            }

            if (modeList.hasListModes()) {
                tags.add("LIST");
                iconIds.add(R.drawable.haf_map_list);
                a11yTags.add(context.getResources().getString(R.string.haf_descr_map_chooser_list));
            }

            // Setup the widget.
            updateToggleListeners(true);

            // The three lists are parallel, so entry i of each describes the same button state.
            button.setIcons(tags, iconIds, a11yTags, new int[]{currentSelection});

            // Hide the control if its useless.
            if (iconIds.size() <= 1) {
                // With zero or one entry the control is hidden, but its listeners stay attached.
                button.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the toggle with the available map modes and marks the current one.
     * @param button the UI element that controls this.
     */
    public void setupMaterialToggle(MultiStateToggleButton button) {

        // The field is set even for null, so passing null makes later updateToggleListeners calls
        // skip this toggle.
        this.materialToggle = button;

        if (button != null && modeList.hasDisplayModes()) {

            // Prepare translation data
            String[] tags = new String[modeList.displayModes.size()];
            // names, a11y and selected are parallel to tags and are indexed by display-mode
            // position.
            String[] names = new String[tags.length];
            String[] a11y = new String[tags.length];
            boolean[] selected = new boolean[tags.length];

            for(int i = 0; i < tags.length; i++) {
                MapMode mode = modeList.displayModes.get(i);
                tags[i] = mode.getId();
                names[i] = getModeLabel(mode);
                Resources resources = context.getResources();
                // The arguments are the label, the 1-based position and the total. For example,
                // the third of four modes gives (label, 3, 4).
                a11y[i] = resources.getString(R.string.haf_descr_map_mapmaterial_bottomsheet_suffix, names[i], i + 1, tags.length);

                // If the state's mode is not a display mode, no entry is marked selected.
                selected[i] = mode.equals(mapScreen.getMapState().getMapMode());
            }

            button.setElements(tags, names, a11y, null, selected);

            // Setup the widget.
            updateToggleListeners(true);

            // A toggle with a single mode is hidden, as the chooser is.
            if (tags.length <= 1) {
                button.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Attempts to resolve a mode's name key into a translation.
     * Otherwise returns the name key itself.
     * @param mode Mode to look up.
     * @return the translated name or the name key.
     */
    private String getModeLabel(MapMode mode) {
        // getIdentifier returns 0 when no string resource has that name, and the raw key is then
        // shown.
        int id = context.getResources().getIdentifier(mode.getNameKey(), "string", context.getApplicationInfo().packageName);
        if (id != 0) {
            return context.getResources().getString(id);
        }
        return mode.getNameKey();
    }

    /**
     * Returns the count of available map modes.
     * @return Amount of items or 0 if the list does not exist.
     */
    public int getMapModeCount() {
        return modeList != null ? modeList.displayModes.size() : 0;
    }

    /**
     * Checks if map modes exist.
     * @return true if they exist.
     */
    public boolean hasMapModes() {
        return modeList.hasDisplayModes();
    }

    /**
     * Returns the current selection of the displayed mode.
     * @return current mode. May be null.
     */
    public MapMode getCurrentMode() {
        // Falls back to the first display mode when none was selected, so null means there are no
        // display modes.
        return modeList.getSelectedDisplayMode();
    }

    /**
     * Updates the callbacks of the attached UI elements.
     * @param active Whether to activate them. Removes the listeners if false.
     */
    public void updateToggleListeners(boolean active) {
        if (chooserButton != null) {
            // Every call creates fresh listener instances. One chooser listener serves both the
            // selection and the visibility callbacks.
            MapChooserListener listener = active ? new MapChooserListener(this, chooserButton) : null;
            // Update the listeners.
            chooserButton.setOnSelectionChangedListener(listener);
            chooserButton.setOnMapContentVisibilityChangedListener(listener);
        }
        if (materialToggle != null) {
            ToggleSelectionListener listener = active ? new ToggleSelectionListener(this) : null;
            materialToggle.setOnSelectionChangedListener(listener);
        }
    }
}
