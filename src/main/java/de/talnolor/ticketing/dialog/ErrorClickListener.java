/*
 * Back button of the missing-ticket error dialog; it re-adds its TicketListScreen to the screen
 * stack under "ticket_dlg".
 */
package de.talnolor.ticketing.dialog;

import android.content.DialogInterface;

class ErrorClickListener implements DialogInterface.OnClickListener {
    final TicketListScreen screen;

    ErrorClickListener(TicketListScreen parent) {
        this.screen = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        screen.talnolorContext.getScreenStack().addScreen(screen, null, "ticket_dlg", 12);
    }
}
