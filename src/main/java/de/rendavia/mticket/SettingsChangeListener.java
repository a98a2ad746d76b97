package de.rendavia.mticket;

import de.rendavia.mticket.sharedprefs.DynamicContentListener;

/**
 * On every change of the dynamic content setting, restarts manifest sync on the UI thread, passing
 * along the new setting.
 */
final class SettingsChangeListener implements DynamicContentListener {
    final RenteroActivity activity;

    SettingsChangeListener(RenteroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDynamicContentRequiredChanged(boolean visibility) {
        activity.runOnUiThread(new ManifestSyncStopper(this, visibility));
    }

}
