package de.rendavia.mticket.ticket;

import android.content.DialogInterface;

/**
 * Closes the current activity when the user clicks on a dialog button.
 */
final class FinishActivityOnClickListener implements DialogInterface.OnClickListener {

    /**
     * The current activity.
     */
    final RenteroTicketActivity activity;

    /**
     * Sets the current activity.
     *
     * @param activity Activity.
     */
    FinishActivityOnClickListener(final RenteroTicketActivity activity) {
        // Holds the activity to be finished. The dialog and the button pressed are ignored.
        this.activity = activity;
    }

    /**
     * Closes the current activity.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
