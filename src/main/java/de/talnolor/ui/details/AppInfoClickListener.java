/*
 * Records a settings-button tracking event of type appinfo, then asks the settings fragment to put
 * its app info screen on the screen stack.
 */
package de.talnolor.ui.details;

import android.view.View;

import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

class AppInfoClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    AppInfoClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        TrackingManager.trackEvent("settings-button-pressed", new TrackingProperty("type", "appinfo"));
        fragment.showAppInfo();
    }
}
