/*
 * Dialog button handler that opens the ticket screen for the stored ticket id, whichever button
 * was pressed. If the ticket cannot be found, the exception is caught and logged under the
 * activity's tag, so the click ends without rethrowing.
 */
package de.rendavia.mticket;

import android.content.DialogInterface;

import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.errors.TicketNotFoundException;
import de.rendavia.mticket.ticket.RenteroTicketActivity;

final class TicketOpenClickListener implements DialogInterface.OnClickListener {
    final RenteroActivity activity;
    final String ticketId;

    TicketOpenClickListener(RenteroActivity activity, String ticketId) {
        this.activity = activity;
        this.ticketId = ticketId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            RenteroTicketActivity.open(activity, ticketId);
        } catch (TicketNotFoundException e) {
            LogCat.e(RenteroActivity.TAG, "Ticket " + this.ticketId + " not found.");
        }
    }
}
