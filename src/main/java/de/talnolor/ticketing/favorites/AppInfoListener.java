package de.talnolor.ticketing.favorites;

import android.support.v7.app.AlertDialog;

import es.treenovum.desktop_app.ui.R;

/**
 * Shows the message that the ticket server sent instead of going on with the ticket process; the
 * user stays on the screen that sent the request.
 */
class AppInfoListener implements Runnable {
    final TicketRequest owner;

    AppInfoListener(TicketRequest owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String message = owner.requestData.getDataTarget().get("message");
        if (message != null && message.length() > 0) {
            new AlertDialog.Builder(owner.context.getContext())
                    .setMessage(message)
                    .setPositiveButton(R.string.haf_ok, null)
                    .show();
        }
    }
}
