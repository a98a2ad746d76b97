/*
 * Booking button handler. It runs the tariff action of the current ticket through TariffResolver.
 */
package de.talnolor.location.info;

import android.view.View;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.TariffTicket;
import de.talnolor.tariff.TariffResolver;

class TariffContentClickListener implements View.OnClickListener {

    final LocationInfoFragment owner;

    TariffContentClickListener(LocationInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        TariffTicket ticket = owner.host.getInfoStore().getTicketInfo().getValue();
        GeoLocation location = owner.host.getSelectedLocation().getValue();
        // Needs both a ticket and a selected location. The location is written into the ticket
        // instance held by the LiveData before the action runs, so the action sees the current
        // location.
        if (ticket != null && location != null) {
            ticket.setLocation(location);
            TariffResolver.performTariffAction(owner.getContext(), ticket, owner.getViewNavigator(), owner.talnolorContext, "tariffcontent-pressed");
        }
    }
}
