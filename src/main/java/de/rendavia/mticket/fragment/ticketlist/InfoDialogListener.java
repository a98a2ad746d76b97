/*
 * Shows the transfer dialog for a ticket when this entry is picked in a choice dialog, using the
 * context of the fragment given at construction.
 */
package de.rendavia.mticket.fragment.ticketlist;

import de.rendavia.mticket.RenteroFragment;
import android.content.DialogInterface;

import de.rendavia.mticket.common.ChoiceItem;
import de.rendavia.mticket.model.ticket.BaseTicketMeta;

/**
 * Choice item of the ticket dialog that shows the transfer dialog for the ticket.
 */
final class InfoDialogListener extends ChoiceItem
{
    final BaseTicketMeta ticket;
    final RenteroFragment fragment;

    InfoDialogListener (
            final CharSequence title,
            final BaseTicketMeta meta,
            final RenteroFragment fragment)
    {
        super(title);
        this.ticket = meta;
        this.fragment = fragment;
    }


    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        // Needs the fragment to still be attached, since its context hosts the dialog; the dialog
        // and index are ignored.
        TicketRowBinder.showTransferDialog(fragment.getContext(), ticket);
    }

}
