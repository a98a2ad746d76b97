/*
 * Describes the usage tracking entry of the settings list. It is shown only when the
 * TRACKING_AVAILABLE flag is set, which is false by default. Its summary reflects the stored
 * tracking flag, and selecting it opens a question dialog whose answer TrackingConfirmListener
 * applies.
 */
package de.talnolor.ui.details;

import android.support.annotation.NonNull;

import de.talnolor.app.AppConfig;

import es.treenovum.desktop_app.ui.R;

class TrackingSetting implements SettingsItem {
    final SettingsFragment fragment;

    TrackingSetting(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isAvailable() {
        return AppConfig.getInstance().getBoolean("TRACKING_AVAILABLE", false);
    }

    @Override
    public String getSummary() {
        return fragment.getContext().getString(fragment.appConfig.isTrackingEnabled() ? R.string.haf_settings_tracking_enabled : R.string.haf_settings_tracking_disabled);
    }

    @Override
    public void onSelect(DoneCallback callback) {
        TrackingConfirmListener choiceListener = new TrackingConfirmListener(this, callback);
        new MessageDialog(fragment.getContext(), choiceListener, fragment.getContext().getString(R.string.haf_settings_tracking),
                fragment.getContext().getString(R.string.haf_settings_tracking_question), 0).show();
    }

    @NonNull
    @Override
    public String getKey() {
        // The key names this entry in settings-button tracking events.
        return "usage-tracking";
    }
}
