package de.talnolor.maps.manager;

import de.talnolor.maps.overlay.MapConfig;
import de.talnolor.maps.pojo.MapMode;

import java.util.ArrayList;
import java.util.List;

/**
 * list of all options the user can pick from.
 * Is used in places where the select or toggle is supposed to be populated.
 */
class MapModeList {

    /**
     * Current owning mode controller instance.
     */
    final MapModeController controller;

    /**
     * All modes that are displayed on the map.
     */
    List<MapMode> displayModes;
    /**
     * All modes that show the list.
     */
    private List<MapMode> listModes;

    /**
     * Whether AR is available.
     * Drops the AR button if this is false.
     */
    private boolean arEnabled = false;

    /**
     * Selected indices. Use selectMode to change them.
     */
    private int selectedDisplayIndex = -1;
    private int selectedListIndex = -1;

    /**
     * The fields are reset first; arEnabled is then overwritten from the config.
     */
    MapModeList(MapModeController parent, MapConfig config) {

        this.controller = parent;

        this.displayModes = new ArrayList<>();
        this.listModes = new ArrayList<>();

        this.arEnabled = false;

        this.selectedDisplayIndex = -1;
        this.selectedListIndex = -1;

        // We store whether the augmented reality feature is ready for use.
        this.arEnabled = config.isAugmentedRealityEnabled();

        // Sort out the modes for the interface.
        for (MapMode mode : config.getMapModes()) {
            // A mode can land in both lists. It is a display mode if it is a system map or
            // satellite mode, or if it has any tile config keys. The flags are unboxed here, so a
            // null flag on a configured mode throws.
            if (mode.getSystemModeMap() || mode.getSystemModeSatellite() || !mode.getConfigKeys().isEmpty() || !mode.getRetinaConfigKeys().isEmpty()) {
                displayModes.add(mode);
            }
            if (mode.getSystemModeList()) {
                listModes.add(mode);
            }
        }
    }

    boolean isArEnabled() {
        return arEnabled;
    }

    boolean hasListModes() {
        return !listModes.isEmpty();
    }
    boolean hasDisplayModes() {
        return !displayModes.isEmpty();
    }

    /**
     * Returns the selected list mode.
     * If nothing has been selected the first entry or null will be returned instead.
     * @return currently active mode in the list.
     */
    MapMode getSelectedListMode() {
        // -1 means nothing has been chosen yet, and the first list mode is returned in that case.
        return (selectedListIndex != -1) ? listModes.get(selectedListIndex) : (listModes.size() > 0 ? listModes.get(0) : null);
    }

    /**
     * Returns the selected display mode.
     * If nothing has been selected the first entry or null will be returned instead.
     * @return current mode, if any.
     */
    MapMode getSelectedDisplayMode() {
        return (selectedDisplayIndex != -1) ? displayModes.get(selectedDisplayIndex) : (displayModes.size() > 0 ? displayModes.get(0) : null);
    }

    /**
     * A mode in neither list leaves both indices unchanged. A mode in both lists updates both.
     */
    void selectMode(MapMode mode) {
        // Ignores nulls.
        if (mode != null) {
            // Check if used in any of the two lists.
            if (displayModes.contains(mode)) {
                selectedDisplayIndex = displayModes.indexOf(mode);
            }
            if (listModes.contains(mode)) {
                selectedListIndex = listModes.indexOf(mode);
            }
        }
    }

    /**
     * Returns the index of the entry for the given mode in the mode chooser.
     * Does not change the current selection.
     * @param mode mode to check for index of
     * @return index in the bar or -1
     */
    int indexOfMode(MapMode mode){
        if (mode == null) {
            return -1;
        }

        // This is the position in the chooser built by setupModeToggle. For example, with AR and
        // both lists, a display mode gives 1 and a list-only mode gives 2.
        int result = 0;

        // The AR entry comes first.
        if (isArEnabled()) {
            result++;
        }

        // Then the map entry.
        if (hasDisplayModes()) {
            // A mode in both lists resolves to the MAP entry.
            if (displayModes.contains(mode)) {
                return result;
            }
            result++;
        }

        if (hasListModes() && listModes.contains(mode)) {
            return result;
        }

        // Also reached for a mode that is in neither list.
        return -1;
    }
}
