/*
 * Cancels the owning request's HTTP client and dismisses the dialog; TicketRequest registers it as
 * the wait dialog's negative button.
 */
package de.talnolor.ticketing.favorites;

import android.content.DialogInterface;

/**
 * Handler for cancel action from HTTP waiting dialog
 */
class RequestCancelListener implements DialogInterface.OnClickListener {
    final TicketRequest owner;

    RequestCancelListener(TicketRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        owner.httpClient.cancel();
        paramDialogInterface.dismiss();
    }
}
