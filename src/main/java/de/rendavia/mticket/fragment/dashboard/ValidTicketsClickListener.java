/*
 * Click handler for the dashboard's valid-tickets entry: it logs a tracking event, then opens the
 * ticket list on the valid tab, with the dashboard's current activity as the host.
 */
package de.rendavia.mticket.fragment.dashboard;

import android.view.View;

import de.rendavia.mticket.RenteroLibrary;
import de.rendavia.mticket.fragment.ticketlist.TicketTab;
import de.rendavia.mticket.tracking.TrackerManager;

final class ValidTicketsClickListener implements View.OnClickListener {
    final DashboardFragment fragment;

    ValidTicketsClickListener(final DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        TrackerManager.getCurrentTracker().trackEvent("dashboard.valid");
        RenteroLibrary.showTicketList(this.fragment.getActivity(), TicketTab.VALID);
    }
}
