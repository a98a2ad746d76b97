/*
 * Feeds TicketItem rows to the ticket list, building one TicketEntryView per row and tagging it
 * with its item so the click listeners can read the item back from the view.
 */
package de.talnolor.ticketing;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import es.treenovum.desktop_app.ui.R;

import java.util.List;

public class TicketAdapter extends ArrayAdapter<TicketItem> {
    final TicketListFragment fragment;
    private final Context context;
    private final List<TicketItem> tickets;

    public TicketAdapter(TicketListFragment fragment, Context context, List list) {
        super(context, R.layout.haf_view_ticket_entry, list);
        this.fragment = fragment;
        this.context = context;
        this.tickets = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TicketItem item = tickets.get(position);
        TicketEntryView view = new TicketEntryView(context);
        view.setImageVisibility(item.isImageVisible());
        view.setNameText(item.getTitle());
        // Name-only items, such as the empty-state row, skip the info text, leaving the info view
        // as the layout defines it.
        if(!item.isNameOnly()) view.setInfoText(item.getInfo());
        view.setTag(R.id.tag_ticket_definition, item);
        return view;
    }
}
