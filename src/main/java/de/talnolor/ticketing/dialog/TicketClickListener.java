/*
 * Turns a tap on a ticket row into showing that ticket, looking up the row's entry through the
 * list's adapter.
 */
package de.talnolor.ticketing.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a ticket of the list shows it.
 */
class TicketClickListener implements AdapterView.OnItemClickListener {
    final TicketListScreen screen;

    TicketClickListener(TicketListScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // The cast expects an adapter holding TicketEntry items, as TicketListAdapter does; pos
        // indexes its sorted list.
        TicketEntry entry = (TicketEntry) adapterView.getAdapter().getItem(pos);
        screen.showTicket(entry.getId());
    }
}
