package de.talnolor.maps.manager;

import de.talnolor.maps.pojo.MapMode;
import de.talnolor.ui.view.OnStringsSelectedListener;

/**
 * Activates the map mode picked on the material toggle.
 */
class ToggleSelectionListener implements OnStringsSelectedListener {

    /* The underlying manager class. */
    final MapModeController controller;

    /**
     * Creates a new listener and binds it to some controller.
     * @param controller Parent element.
     */
    ToggleSelectionListener(MapModeController controller) {
        this.controller = controller;
    }

    /**
     * Activates the mode with the selected id.
     * @param modes ids of the selected modes.
     */
    @Override
    public void onSelected(String... modes) {
        // Parameter Selection.
        if (modes == null || modes.length != 1) {
            // Anything other than exactly one selected id is ignored.
            return;
        }

        // Try to find a fitting element.
        for (MapMode mode : controller.modeList.displayModes) {
            // Only display modes are searched, and the first id match wins. An unknown id does
            // nothing.
            if (mode.getId().equals(modes[0])) {
                // Set the mode active.
                controller.selectMode(mode);
                break;
            }
        }
    }
}
