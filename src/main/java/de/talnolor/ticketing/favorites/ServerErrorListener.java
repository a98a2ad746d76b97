package de.talnolor.ticketing.favorites;

import android.content.DialogInterface;

/**
 * Button of the error dialog after a server error: closes it, leaving the user on the screen that sent the
 * request.
 */
class ServerErrorListener implements DialogInterface.OnClickListener {
    final TicketRequest owner;

    ServerErrorListener(TicketRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
