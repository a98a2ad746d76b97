/*
 * Settings entry for the take-me-home address, offered when the config enables the feature. Its
 * summary is the stored home location's name, or a placeholder when none is stored. Selecting it
 * replaces the settings screen with a location search prefilled with that name.
 * HomeAddressCallback receives the picked result.
 */
package de.talnolor.ui.details;

import android.support.annotation.NonNull;

import de.talnolor.app.AppConfig;
import de.talnolor.location.picker.AddressPickListener;

import es.treenovum.desktop_app.ui.R;

class TakeMeHomeSetting implements SettingsItem {
    final SettingsFragment host;

    TakeMeHomeSetting(SettingsFragment host) {
        this.host = host;
    }

    @Override
    public boolean isAvailable() {
        return AppConfig.getInstance().isTakeMeHomeEnabled();
    }

    @Override
    public String getSummary() {
        return host.appConfig.getHomeLocation() == null
                ? host.getContext().getString(R.string.haf_settings_take_me_home_address_placeholder)
                : host.appConfig.getHomeLocation().getName();
    }

    @Override
    public void onSelect(DoneCallback cb) {
        // The callback keeps cb so that it can run after the address has been handled.
        AddressPickListener listener = new HomeAddressCallback(this, cb);
        LocationSearchFragment s = new LocationSearchBuilder(host.getContext(), host, listener)
                .withInitialText(host.appConfig.getHomeLocation() != null ? host.appConfig.getHomeLocation().getName() : null)
                .build();
        host.talnolorContext.getScreenStack().replaceScreen(s, host, 7);
    }

    @NonNull
    @Override
    public String getKey() {
        return "takemehome-address";
    }
}
