/*
 * Opens the same choice dialog as a plain click, but on long press: items, ticket title as heading
 * and a cancel button.
 */
package de.rendavia.mticket.fragment.ticketlist;

import de.rendavia.mticket.RenteroFragment;
import android.view.View;

import de.rendavia.mticket.common.DialogUtils;
import de.rendavia.mticket.model.ticket.BaseTicketMeta;
import de.rentero.mobile.android.R;

import java.util.ArrayList;

/**
 * Shows the choice dialog for a ticket on long click.
 */
final class TicketLongClickListener implements View.OnLongClickListener
{
    final RenteroFragment fragment;
    final ArrayList items;
    final BaseTicketMeta ticket;


    TicketLongClickListener(final RenteroFragment fragment, final ArrayList items, final BaseTicketMeta ticket)
    {
        this.fragment = fragment;
        this.items = items;
        this.ticket = ticket;
    }


    @Override
    public final boolean onLongClick(final View view)
    {
        // Needs the fragment to be attached, since its context hosts the dialog.
        DialogUtils.createChoiceDialog(fragment.getContext(), items)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setTitle(ticket.getTitle())
                .show();

        // Returning true consumes the long press, so no click is fired after it.
        return true;
    }
}
