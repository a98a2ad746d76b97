/*
 * Builds the ticket list from the ids TicketListScreen.listTicketIds returns, looking up each id's
 * stored text in the "TicketList" store. It parses that text into main line, sub line and sort
 * key. Entries are then sorted by sort key and shown as two-line rows.
 */
package de.talnolor.ticketing.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.talnolor.storage.PreferenceStore;
import de.talnolor.utils.sort.NaturalOrderComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The stored tickets, ordered by their sort key; the entries are read once, when the adapter is
 * made.
 */
class TicketListAdapter extends BaseAdapter {
    private final TicketListScreen screen;
    private final List<TicketEntry> entries = new ArrayList<>();

    TicketListAdapter(TicketListScreen screen) {
        this.screen = screen;
        PreferenceStore store = PreferenceStore.getStore("TicketList");
        for (String id : TicketListScreen.listTicketIds(screen.talnolorContext)) {
            // An id with no stored value gives null data, which fromData turns into an entry with
            // three empty lines.
            entries.add(TicketEntry.fromData(screen, id, store.getValue(id)));
        }
        // sort keys in natural order: "9" before "10"
        Collections.sort(entries, (a, b) -> new NaturalOrderComparator().compare(a.getSort(), b.getSort()));
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public TicketEntry getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as id; it stays stable because the list is fixed after construction.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is, so it must come from the same two-line layout that
        // holds text1 and text2.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        TicketEntry entry = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(entry.getMainline());
        ((TextView) view.findViewById(android.R.id.text2)).setText(entry.getSubline());
        return view;
    }
}
