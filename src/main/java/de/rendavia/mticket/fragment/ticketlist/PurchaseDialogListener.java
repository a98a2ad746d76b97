package de.rendavia.mticket.fragment.ticketlist;

import de.rendavia.mticket.RenteroFragment;
import android.content.DialogInterface;

import de.rendavia.mticket.common.ChoiceItem;
import de.rendavia.mticket.model.ticket.BaseTicketMeta;
import de.rendavia.mticket.tracking.TrackerManager;

/**
 * Choice item of the ticket dialog that starts a purchase for the ticket.
 */
final class PurchaseDialogListener extends ChoiceItem
{
    final RenteroFragment fragment;
    final BaseTicketMeta ticket;
    final String source;

    PurchaseDialogListener(
            final CharSequence title,
            final RenteroFragment fragment,
            final BaseTicketMeta meta,
            final String source)
    {
        super(title);
        this.fragment = fragment;
        this.ticket = meta;
        this.source = source;
    }


    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        // The tracking event is sent with a null label before the ticket opens. Opening works as a
        // click on the row, with the source as tracking name.
        TrackerManager.getCurrentTracker().trackEvent("purchaseList.purchase.dialog", (String) null);
        new TicketRowClickListener(fragment.getContext(), ticket, source).onClick(null);
    }

}
