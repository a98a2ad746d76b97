package de.rendavia.mticket.fragment.ticketlist;

import android.content.Context;
import android.content.DialogInterface;

import de.rendavia.mticket.facade.RenteroSdk;
import de.rendavia.mticket.model.ticket.BaseTicketMeta;

/**
 * Dialog click listener that dismisses the dialog and hands the ticket over to {@link RenteroSdk}.
 */
final class TicketDeleteListener implements DialogInterface.OnClickListener
{
    final Context context;
    final BaseTicketMeta ticket;

    TicketDeleteListener(final Context context, final BaseTicketMeta ticket)
    {
        this.context = context;
        this.ticket = ticket;
    }


    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        // The dialog is closed before the ticket and context are handed to
        // RenteroSdk.downloadTicketMeta. The button index is ignored.
        dialog.dismiss();
        RenteroSdk.downloadTicketMeta(context, ticket);
    }
}
