/*
 * Handles a plain tap on a ticket row: it always records the tracking view first, then acts on the
 * first matching state. A failed download shows the download-failed dialog, and a ticket not
 * assigned to this device shows the transfer dialog from TicketRowBinder. A downloaded ticket
 * opens its ticket screen; any other ticket, such as one still loading, gets no action.
 */
package de.rendavia.mticket.fragment.ticketlist;

import android.content.Context;
import android.view.View;

import de.rendavia.mticket.RenteroLibrary;
import de.rendavia.mticket.errors.TicketNotFoundException;
import de.rendavia.mticket.model.ticket.BaseTicketMeta;
import de.rendavia.mticket.ticket.RenteroTicketActivity;
import de.rendavia.mticket.tracking.TrackerManager;

final class TicketRowClickListener implements View.OnClickListener {

    final Context context;
    final BaseTicketMeta meta;
    final String trackingName;

    TicketRowClickListener(final Context context, final BaseTicketMeta meta, final String trackingName) {
        this.context = context;
        this.meta = meta;
        this.trackingName = trackingName;
    }

    @Override
    public final void onClick(View v) {
        // The cast selects the trackView overload that takes a String as its second argument.
        TrackerManager.getCurrentTracker().trackView(trackingName, (String) null);

        if (meta.isLoadFailed()) {
            RenteroLibrary.buildDownloadFailedDialog(context, meta).show();
        } else if (!meta.isAssignedToDevice(context)) {
            TicketRowBinder.showTransferDialog(context, meta);
        } else if (meta.isDownloaded()) {
            try {
                RenteroTicketActivity.open(context, meta.getTicketNumber());
            } catch (TicketNotFoundException ex) {
                // ticket cannot be opened; the click is ignored
            }
        }
    }
}
