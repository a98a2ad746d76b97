/*
 * Handles the popup menu of a long-pressed ticket. Update opens the ticket update form. Delete
 * opens a yes/no MessageDialog whose answer goes to DeleteConfirmListener, which reaches the entry
 * and the screen through this object.
 */
package de.talnolor.ticketing.dialog;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import de.talnolor.ui.details.MessageDialog;

import es.treenovum.desktop_app.ui.R;

class TicketMenuListener implements PopupMenu.OnMenuItemClickListener {
    final TicketLongClickListener parent;
    final TicketEntry item;

    TicketMenuListener(TicketLongClickListener parent, TicketEntry item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.fasttrack_button_update_ticket) {
            parent.screen.updateTickets();
            return true;
        } else if (item.getItemId() == R.id.fasttrack_button_delete_ticket) {
            DeleteConfirmListener listener = new DeleteConfirmListener(this);
            MessageDialog dlg = new MessageDialog(parent.screen.getContext(), listener, parent.screen.getContext().getResources().getString(R.string.haf_ticketlang_ticket_ask_del), 0);
            dlg.show();
            return true;
        } else {
            // Any other menu id is reported as not handled.
            return false;
        }
    }
}
