/*
 * Applies a loaded model to the fragment's list when run from the view's queue: a non-empty model
 * gets click listeners, an empty one gets a placeholder row, and either way a new TicketAdapter is
 * set.
 */
package de.talnolor.ticketing;

import android.content.Context;
import android.content.res.Resources;

import es.treenovum.desktop_app.ui.R;

import java.util.List;

class TicketListUpdater implements Runnable {
    final TicketListFragment fragment;
    final List model;

    TicketListUpdater(TicketListFragment fragment, List model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void run() {
        if (model.size() > 0) {
            fragment.ticketList.setOnItemClickListener(new TicketClickListener(fragment));
            // Long-press deletion is wired up only in mode 1.
            if (fragment.mode == 1) {
                fragment.ticketList.setOnItemLongClickListener(new TicketLongClickListener(fragment));
            }
        } else {
            Context context = fragment.getContext();
            TicketItem item;
            Resources resources = context.getResources();
            if (fragment.mode == 0) {
                item = new TicketItem(fragment, resources.getString(R.string.haf_ticket_topseller_empty), "", Integer.valueOf(-1), true, false);
            } else {
                item = new TicketItem(fragment, resources.getString(R.string.haf_ticket_favorites_empty), "", Integer.valueOf(-1), true, false);
            }
            // The passed list itself gains the item; for example, mode 1 with an empty list yields
            // one name-only row titled with the favorites empty text, no icon and value -1.
            model.add(item);
        }

        TicketAdapter adapter = new TicketAdapter(fragment, fragment.getContext(), model);
        fragment.ticketList.setAdapter(adapter);
    }
}
