/*
 * Click handler for the dashboard's history entry: it logs a tracking event, then opens the ticket
 * list on the expired tab, with the dashboard's current activity as the host.
 */
package de.rendavia.mticket.fragment.dashboard;

import android.view.View;

import de.rendavia.mticket.RenteroLibrary;
import de.rendavia.mticket.fragment.ticketlist.TicketTab;
import de.rendavia.mticket.tracking.TrackerManager;

final class HistoryClickListener implements View.OnClickListener {
    final DashboardFragment fragment;
    HistoryClickListener(final DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        TrackerManager.getCurrentTracker().trackEvent("dashboard.history");
        RenteroLibrary.showTicketList(this.fragment.getActivity(), TicketTab.EXPIRED);
    }
}
