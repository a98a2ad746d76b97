package de.rendavia.mticket;

import de.rendavia.mticket.sharedprefs.DynamicContentListener;

/**
 * On every visibility change, restarts manifest sync on the UI thread, passing along the new
 * visibility.
 */
final class SettingsChangeListener implements DynamicContentListener {
    final RenteroActivity activity;

    SettingsChangeListener(RenteroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVisibilityChanged(boolean visibility) {
        activity.runOnUiThread(new ManifestSyncStopper(this, visibility));
    }

}
