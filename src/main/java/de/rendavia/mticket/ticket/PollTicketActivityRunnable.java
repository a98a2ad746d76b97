package de.rendavia.mticket.ticket;

/**
 * Reloads the current ticket, or closes the activity once the ticket's display has ended.
 */
final class PollTicketActivityRunnable implements Runnable {

    /**
     * The current activity.
     */
    final RenteroTicketActivity activity;

    /**
     * Sets the current activity.
     *
     * @param activity Activity.
     */
    PollTicketActivityRunnable(final RenteroTicketActivity activity) {
        this.activity = activity;
    }

    /**
     * Either reloads the current ticket,
     * or closes the activity if the ticket's display has ended.
     */
    @Override
    public final void run() {
        // If the ticket's display has ended, remove this runnable / close activity.
        if (activity.ticketMeta.isDisplayEnded(this.activity)) {
            // Pending posts of this runnable are dropped before finishing, so it cannot run again
            // on a closed activity.
            activity.handler.removeCallbacks(this);
            activity.finish();
        } else {
            // The ticket is reloaded first, then the next expiry check is scheduled.
            activity.reloadTicket();
            activity.scheduleExpiry();
        }
    }
}
