/*
 * A long press on a ticket row inflates a popup menu anchored to that row. If the menu has visible
 * entries, the choice goes to a TicketMenuListener bound to the row's TicketEntry.
 */
package de.talnolor.ticketing.dialog;

import android.support.v7.widget.PopupMenu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;

import es.treenovum.desktop_app.ui.R;

class TicketLongClickListener implements AdapterView.OnItemLongClickListener {
    final TicketListScreen screen;

    TicketLongClickListener(TicketListScreen parent) {
        this.screen = parent;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long id) {
        PopupMenu menu = new PopupMenu(screen.getContext(), view);
        MenuInflater inflater = menu.getMenuInflater();
        inflater.inflate(R.menu.haf_fasttrack_ticket_list_longclick, menu.getMenu());
        TicketEntry item = (TicketEntry) adapterView.getAdapter().getItem(pos);
        if (menu.getMenu().hasVisibleItems()) {
            menu.setOnMenuItemClickListener(new TicketMenuListener(this, item));
            menu.show();
        }

        // Returning true consumes the long press, so the ordinary item click does not also fire.
        return true;
    }
}
