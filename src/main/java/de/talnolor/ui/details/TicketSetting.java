/*
 * Settings entry that leads to ticketing settings through whichever of two connectors exists. The
 * TicketingProvider connector takes precedence. The other connector is used only when the first is
 * null, and it counts for availability only if it reports itself available.
 */
package de.talnolor.ui.details;

import android.support.annotation.NonNull;

import de.talnolor.ticketing.BytemarkTicketing;
import de.talnolor.ticketing.TicketingProvider;
import de.talnolor.ticketing.TicketingSystem;
import de.talnolor.tracking.TrackingManager;

class TicketSetting implements SettingsItem {
    final SettingsFragment host;
    TicketingProvider profileApi;
    BytemarkTicketing ticketApi;

    TicketSetting(SettingsFragment hostedFragment) {
        this.host = hostedFragment;
        profileApi = TicketingSystem.createConnector(TicketingProvider.class);
        ticketApi = TicketingSystem.createConnector(BytemarkTicketing.class, host.talnolorContext.getScreenStack());
    }

    @Override
    public boolean isAvailable() {
        // Example: profileApi null, with ticketApi present but unavailable, gives false.
        return profileApi != null || (ticketApi != null && ticketApi.isAvailable());
    }

    @Override
    public String getSummary() {
        // Always returns no summary.
        return null;
    }

    @Override
    public void onSelect(DoneCallback cb) {
        // The event is tracked before either branch runs, even when both connectors are null.
        TrackingManager.trackEvent("postauto-settings-ticketprofile-pressed");
        if (profileApi != null) {
            profileApi.setTicketingEnabled(host.getActivity(), true);
        } else if (ticketApi != null) {
            ticketApi.openSettings();
        }
    }

    @NonNull
    @Override
    public String getKey() {
        return "ticket-settings";
    }
}
