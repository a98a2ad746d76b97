/*
 * Handles the restore-defaults button. After tracking the tap with type restore-defaults, it asks
 * the fragment to show the reset question, so nothing is reset without confirmation.
 */
package de.talnolor.ui.details;

import android.view.View;

import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

class RestoreDefaultsClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    RestoreDefaultsClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        TrackingManager.trackEvent("settings-button-pressed", new TrackingProperty("type", "restore-defaults"));
        fragment.showResetDialog();
    }
}
