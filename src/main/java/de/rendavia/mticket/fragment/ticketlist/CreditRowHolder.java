/*
 * Caches the three text views of one credit row so CreditTicketAdapter finds them once per
 * inflated view.
 */
package de.rendavia.mticket.fragment.ticketlist;

import android.view.View;
import android.widget.TextView;

import de.rentero.mobile.android.R;

/**
 * Row holder for ticket list row item layout
 */
final class CreditRowHolder
{
    final CreditTicketAdapter adapter;

    TextView leftText;
    TextView rightText;
    TextView descriptionText;

    /**
     * The view must come from a layout with tv_left, tv_right and tv_description, or binding fails
     * later.
     */
    public CreditRowHolder(final CreditTicketAdapter adapter, final View view)
    {
        this.adapter = adapter;
        this.leftText = view.findViewById(R.id.tv_left);
        this.rightText = view.findViewById(R.id.tv_right);
        this.descriptionText = view.findViewById(R.id.tv_description);
    }
}
