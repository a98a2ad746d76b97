/*
 * Handles a tariff button on connection details. It first records a tracking event, then either
 * hands one ticket straight to a Bytemark connector or opens the tariff screen. The direct path is
 * tried only when the HCI version is below 1.24, the TICKETING_SYSTEM setting equals 4 and tariff
 * info exists. In any other case, and when no usable Bytemark entry is found, the TariffFragment
 * opens for this connection and request.
 */
package de.talnolor.ui.planner.actions;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.data.TariffActionType;
import de.talnolor.hci.client.HciConfig;
import de.talnolor.tariff.TariffEntry;
import de.talnolor.tariff.TariffFragment;
import de.talnolor.tariff.TariffGroup;
import de.talnolor.ticketing.BytemarkTicketing;
import de.talnolor.ticketing.TicketingSystem;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

import java.util.Iterator;

class TariffButtonClickListener implements View.OnClickListener {
    private String trackingName;
    private String trackingType;
    final ConnectionDetailsFragment outer;

    TariffButtonClickListener(ConnectionDetailsFragment fragment, @NonNull String trackingName, @Nullable String trackingType) {
        outer = fragment;
        this.trackingName = trackingName;
        this.trackingType = trackingType;
    }

    @Override
    public void onClick(View view) {
        // Without a type the event carries no properties; with one it carries a single type
        // property.
        if (this.trackingType == null) {
            TrackingManager.trackEvent(this.trackingName, new TrackingProperty[0]);
        } else {
            String name = this.trackingName;
            TrackingProperty[] properties = new TrackingProperty[]{new TrackingProperty("type", this.trackingType)};
            TrackingManager.trackEvent(name, properties);
        }
        if (HciConfig.getHciVersion() < 1.24 && AppConfig.getInstance().getInt("TICKETING_SYSTEM", 0) == 4 && this.outer.tariffInfo != null) {
            // Groups and their entries are walked in order, so the first entry that qualifies
            // wins.
            Iterator<TariffGroup> iter = this.outer.tariffInfo.getTariffs().iterator();
            while (iter.hasNext()) {
                for (TariffEntry tariffEntry : iter.next().getEntries()) {
                    // Only entries whose ticket type is TARIFF_WITH_BYTEMARK qualify.
                    if (tariffEntry.getTicket().getType() != TariffActionType.TARIFF_WITH_BYTEMARK) continue;
                    BytemarkTicketing ticketing = TicketingSystem.createConnector(BytemarkTicketing.class);
                    // When no connector can be created, the loop moves on to the next entry
                    // instead of stopping.
                    if (ticketing == null) continue;
                    ticketing.connect(this.outer.talnolorContext, tariffEntry.getTicket().getId());
                    // Returning here skips the tariff screen after a successful hand-off.
                    return;
                }
            }
        }
        TariffFragment tf = new TariffFragment(this.outer.talnolorContext, this.outer, this.outer.connection, this.outer.connectionRequest);
        this.outer.talnolorContext.getViewNavigator().open(tf, outer, 7);
    }
}
