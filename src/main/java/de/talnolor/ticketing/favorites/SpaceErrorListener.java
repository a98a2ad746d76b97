package de.talnolor.ticketing.favorites;

import android.content.DialogInterface;

/**
 * Button of the error dialog after the not-enough-space error: closes it, leaving the user on the screen that sent the
 * request.
 */
class SpaceErrorListener implements DialogInterface.OnClickListener {
    final TicketRequest owner;

    SpaceErrorListener(TicketRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
