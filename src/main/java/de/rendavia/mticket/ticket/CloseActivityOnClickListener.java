package de.rendavia.mticket.ticket;

import android.content.DialogInterface;

/**
 * Closes the current activity when the user clicks on a dialog button.
 */
final class CloseActivityOnClickListener implements DialogInterface.OnClickListener {

    /**
     * The current activity.
     */
    final RenteroTicketActivity activity;

    /**
     * Sets the current activity.
     *
     * @param activity Activity.
     */
    CloseActivityOnClickListener(final RenteroTicketActivity activity) {
        // Holds the activity to be finished when any dialog button is clicked, whichever button it
        // is.
        this.activity = activity;
    }

    /**
     * Executed when the user clicks on an button. Will close the current activity.
     *
     * @param dialogInterface Dialog.
     * @param i               Button index.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
