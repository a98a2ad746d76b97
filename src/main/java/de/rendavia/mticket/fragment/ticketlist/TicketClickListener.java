/*
 * Opens a choice dialog on click, built from the given items, titled with the ticket's title and
 * offering a cancel button.
 */
package de.rendavia.mticket.fragment.ticketlist;

import de.rendavia.mticket.RenteroFragment;
import android.view.View;

import de.rendavia.mticket.common.DialogUtils;
import de.rendavia.mticket.model.ticket.BaseTicketMeta;
import de.rentero.mobile.android.R;

import java.util.ArrayList;

/**
 * Shows the choice dialog for a ticket on click.
 */
final class TicketClickListener implements View.OnClickListener
{
    final RenteroFragment fragment;
    final ArrayList items;
    final BaseTicketMeta ticket;


    TicketClickListener(final RenteroFragment fragment, final ArrayList items, final BaseTicketMeta ticket)
    {
        this.fragment = fragment;
        this.items = items;
        this.ticket = ticket;
    }


    @Override
    public final void onClick(final View view)
    {
        // The items list is passed unchanged to DialogUtils; it is kept by reference, so later
        // changes to it show up in the next dialog.
        DialogUtils.createChoiceDialog(fragment.getContext(), items)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setTitle(ticket.getTitle())
                .show();
    }
}
