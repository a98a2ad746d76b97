/*
 * Reacts to a tap on any row of the permission button list. The event is tracked with the row
 * model's own tracking key as its type, and then the fragment opens the system app settings for
 * the app.
 */
package de.talnolor.ui.details;

import android.support.annotation.NonNull;

import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.ui.view.PermissionButtonListener;
import de.talnolor.ui.view.ShowPermissionButtonModel;

class PermissionButtonClickListener implements PermissionButtonListener {
    final SettingsFragment fragment;

    PermissionButtonClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionButtonClick(@NonNull final ShowPermissionButtonModel model) {
        TrackingManager.trackEvent("settings-button-pressed", new TrackingProperty("type", model.getTrackingKey()));
        fragment.openAppSettings();
    }
}
