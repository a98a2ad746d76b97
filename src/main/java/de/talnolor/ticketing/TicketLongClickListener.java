/*
 * Offers deletion of a ticket row on a long press, only in mode 1.
 */
package de.talnolor.ticketing;

import android.view.View;
import android.widget.AdapterView;

import es.treenovum.desktop_app.ui.R;

class TicketLongClickListener implements AdapterView.OnItemLongClickListener {
    final TicketListFragment fragment;

    TicketLongClickListener(TicketListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        TicketItem item = (TicketItem) view.getTag(R.id.tag_ticket_definition);
        // Returning false outside mode 1 leaves the long press unconsumed; returning true after
        // opening the confirmation dialog consumes it.
        if (fragment.mode != 1) {
            return false;
        }
        fragment.confirmDelete(item);
        return true;
    }
}
