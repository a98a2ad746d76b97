/*
 * On click, asks the content's map manager to refresh the map, and does nothing if the manager's
 * reference is unset or cleared.
 */
package de.talnolor.maps.view;

import android.view.View;

import de.talnolor.maps.manager.MapModeController;

/**
 * Refreshes the map of the content's map manager on click.
 */
class MapManagerClickListener implements View.OnClickListener {

    final DefaultMapContent content;

    MapManagerClickListener(DefaultMapContent content) {
        this.content = content;
    }

    @Override
    public void onClick(View view) {
        MapModeController mapModeController = content.mapManagerRef != null ? content.mapManagerRef.get() : null;
        if (mapModeController != null) {
            mapModeController.refreshMap();
        }
    }
}
