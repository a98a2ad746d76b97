/*
 * Sends a single tracking event without properties for every quick filter click, whichever view
 * was clicked.
 */
package de.talnolor.maps.view;

import android.view.View;

import de.talnolor.tracking.TrackingManager;

/**
 * Listener for tracking quick filter pressed
 */
class QuickFilterClickListener implements View.OnClickListener {

    final MobilityMapShortcutView shortcutView;

    QuickFilterClickListener(MobilityMapShortcutView shortcutView) {
        this.shortcutView = shortcutView;
    }

    @Override
    public void onClick(View view) {
        TrackingManager.trackEvent("mobilitymap-quickfilter-pressed");
    }
}
