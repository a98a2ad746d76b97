/*
 * Forwards a tap on a ticket row to the fragment's onTicketSelected.
 */
package de.talnolor.ticketing;

import android.view.View;
import android.widget.AdapterView;

import es.treenovum.desktop_app.ui.R;

class TicketClickListener implements AdapterView.OnItemClickListener {
    final TicketListFragment fragment;

    TicketClickListener(TicketListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the view tag set in TicketAdapter.getView; views without that tag
        // are ignored.
        TicketItem item = (TicketItem) view.getTag(R.id.tag_ticket_definition);
        if (item != null) {
            fragment.onTicketSelected(item);
        }
    }
}
