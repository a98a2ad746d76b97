/*
 * Opens the ticket of a selected tariff entry after recording a selection event. The app object is
 * passed to TariffResolver as context, screen stack and activity host at once, and the action
 * itself is tracked under tariff-selected.
 */
package de.talnolor.tariff;

import android.support.annotation.NonNull;

import de.talnolor.main.TalnolorApp;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

/**
 * Listener that will open the associated tickets when tariff entries are clicked.
 */
class TariffSelectListener implements TariffEntrySelectListener {
    private final TalnolorApp app;

    public TariffSelectListener(TalnolorApp talnolorApp) {
        this.app = talnolorApp;
    }

    @Override
    public void onTariffEntrySelected(@NonNull TariffEntry tariffEntry) {
        trackSelection(tariffEntry);
        TariffResolver.performTariffAction(app, tariffEntry.getTicket(), app, app, "tariff-selected");
    }

    private static void trackSelection(@NonNull TariffEntry entry) {
        // Entries without a name are not tracked here.
        if (entry.getName() == null) {
            return;
        }

        String entryName = entry.getName();
        // Names over 50 characters are cut to 47 and given three dots; for example, a 60-character
        // name becomes 50 characters.
        if (entryName.length() > 50) {
            entryName = entryName.substring(0, Math.min(entryName.length(), 47)).concat("...");
        }

        // One ticket type sends a fixed type label; every other type sends the shortened name.
        switch (entry.getTicket().getType()) {
            case TARIFF_WITH_EOS_MOBILE_SHOP:
                TrackingManager.trackEvent("postauto-tariffoverview-tariff-selected", new TrackingProperty("type", "\u00f6v-lib"));
                break;
            case TARIFF_WITH_WEB:
                TrackingManager.trackEvent("postauto-tariffoverview-tariff-selected", new TrackingProperty("type", entryName));
                break;
            default:
                TrackingManager.trackEvent("postauto-tariffoverview-tariff-selected", new TrackingProperty("type", entryName));
                break;
        }
    }
}
