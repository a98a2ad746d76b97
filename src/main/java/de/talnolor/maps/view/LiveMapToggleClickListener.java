package de.talnolor.maps.view;

import android.view.View;

import de.talnolor.maps.screen.BasicMapScreen;

/**
 * Flips the screen's live map setting on click and then refreshes the button; the refresh runs
 * even when the screen is gone.
 */
class LiveMapToggleClickListener implements View.OnClickListener {

    final LiveMapButton button;

    LiveMapToggleClickListener(LiveMapButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        BasicMapScreen mapScreen = button.screenRef != null ? button.screenRef.get() : null;
        if (mapScreen != null) {
            mapScreen.setLiveMapEnabled(!mapScreen.isLiveMapEnabled());
        }
        button.refresh();
    }
}
