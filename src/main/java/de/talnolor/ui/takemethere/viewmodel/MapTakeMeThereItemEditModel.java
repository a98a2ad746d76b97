/*
 * Editor state that mirrors the chosen location as a marker on a preview map while the editor is
 * shown. onShow and onHide toggle the shown flag, and setLocation redraws the marker only while
 * that flag is set.
 */
package de.talnolor.ui.takemethere.viewmodel;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.maps.overlay.MapOverlay;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.utils.TakeMeThereIcons;

/**
 * Item editor state that also shows the chosen location on a preview map.
 */
public class MapTakeMeThereItemEditModel extends TakeMeThereItemEditModel {
    private final BasicMapScreen mapScreen;
    private final TakeMeThereIcons icons;
    private MapOverlay marker;
    /**
     * Set by onShow and cleared by onHide; while it is false, location changes do not touch the
     * map.
     */
    private boolean shown;

    public MapTakeMeThereItemEditModel(TakeMeThereItem item, BasicMapScreen mapScreen, TakeMeThereIcons icons) {
        super(item);
        this.mapScreen = mapScreen;
        this.icons = icons;
    }

    public TakeMeThereIcons getIcons() {
        return icons;
    }

    @Override
    public void setLocation(GeoLocation location) {
        super.setLocation(location);
        if (shown) {
            showOnMap();
        }
    }

    @Override
    public void onShow() {
        shown = true;
        showOnMap();
    }

    @Override
    public void onHide() {
        shown = false;
    }

    private void showOnMap() {
        // Removes the previous marker first, so this model keeps at most one marker on the map; a
        // null location leaves none.
        if (marker != null) {
            mapScreen.removeOverlay(marker);
            marker = null;
        }
        if (getLocation() != null) {
            marker = mapScreen.addLocation(getLocation(), true);
        }
    }
}
