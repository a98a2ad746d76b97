/*
 * Opens the receipt of a ticket when this entry is picked in a choice dialog, by starting a
 * receipt fragment for the ticket's purchase id through the owning fragment.
 */
package de.rendavia.mticket.fragment.ticketlist;

import de.rendavia.mticket.RenteroFragment;
import android.content.DialogInterface;

import de.rendavia.mticket.common.ChoiceItem;
import de.rendavia.mticket.fragment.receipt.ReceiptFragment;
import de.rendavia.mticket.model.ticket.BaseTicketMeta;

/**
 * Choice item of the ticket dialog that opens the receipt of the ticket.
 */
final class BuyDialogListener extends ChoiceItem
{
    final BaseTicketMeta ticket;
    final RenteroFragment fragment;

    BuyDialogListener(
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
        // The dialog and the pressed index are ignored; only the stored ticket's purchase id
        // decides which receipt opens.
        final ReceiptFragment receipt = new ReceiptFragment(ticket.getPurchaseId());
        fragment.startFragment(receipt, ReceiptFragment.TAG);
    }

}
