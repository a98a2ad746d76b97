/*
 * Ties one settings row to its item. Each tap is tracked under the item's key, then the item's
 * onSelect runs with a SummaryRefreshCallback; once the item reports done, that callback rewrites
 * this button's summary.
 */
package de.talnolor.ui.details;

import android.view.View;

import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.ui.view.ComplexButton;

/** {@link View.OnClickListener} responsible for the {@link SettingsItem} that represents a settings entry. */
class SettingItemClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    final ComplexButton button;
    final SettingsItem item;

    SettingItemClickListener(SettingsFragment fragment, SettingsItem item, ComplexButton button) {
        this.fragment = fragment;
        this.item = item;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        TrackingManager.trackEvent("settings-button-pressed", new TrackingProperty("type", this.item.getKey()));
        this.item.onSelect(new SummaryRefreshCallback(this));
    }
}
