package de.talnolor.ticketing.favorites;

import android.content.DialogInterface;

/**
 * Button of the error dialog after an answer that could not be read: closes it, leaving the user on the screen that sent the
 * request.
 */
class ParseErrorListener implements DialogInterface.OnClickListener {
    final TicketRequest owner;

    ParseErrorListener(TicketRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
