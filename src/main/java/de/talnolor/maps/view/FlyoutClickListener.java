/*
 * On click, creates a new list flyout for the content's screen and map manager and hands it to the
 * screen to show. Both are read through the content's references, and the click is ignored if
 * either is unset or gone.
 */
package de.talnolor.maps.view;

import android.view.View;

import de.talnolor.maps.flyout.ListFlyout;
import de.talnolor.maps.manager.MapModeController;
import de.talnolor.maps.screen.BasicMapScreen;

/**
 * Opens a list flyout on the map screen on click.
 */
class FlyoutClickListener implements View.OnClickListener {

    final DefaultMapContent content;

    FlyoutClickListener(DefaultMapContent content) {
        this.content = content;
    }

    @Override
    public void onClick(View view) {
        BasicMapScreen mapScreen = content.screenRef != null ? content.screenRef.get() : null;
        MapModeController mapManager = content.mapManagerRef != null ? content.mapManagerRef.get() : null;
        if (mapScreen != null && mapManager != null) {
            ListFlyout flyout = new ListFlyout(content.getContext(), mapScreen, mapManager);
            mapScreen.showFlyout(flyout);
        }
    }
}
